/*
 * Sets the status bar to a color resource, clearing translucency and enabling system-bar
 * background drawing so the color shows.
 */
package com.example.screenmirroringapp.utils

import android.app.Activity
import android.view.WindowManager
import androidx.core.content.ContextCompat

fun Activity.changeStatusBarColor(color: Int) {
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = ContextCompat.getColor(this, color)

}
