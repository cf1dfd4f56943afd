/*
 * Abstract AppIntroBase subclass whose back handling defers to the library's default.
 */
package com.example.screenmirroringapp.utils

import com.github.appintro.AppIntroBase

abstract class AppIntroBaseFlv : AppIntroBase() {
    override fun onBackPressed() {
        super.onBackPressed()
    }
}
