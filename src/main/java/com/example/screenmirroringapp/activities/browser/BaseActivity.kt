/*
 * Supplies a shared base for the browser screens that inflates a default layout and forces light
 * mode.
 */
package com.example.screenmirroringapp.activities.browser

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.ui.AppBarConfiguration
import com.example.screenmirroringapp.R

open class BaseActivity : AppCompatActivity() {

    lateinit var appBarConfig: AppBarConfiguration


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        // This setting is process-wide, so it also applies to activities that do not extend this
        // class.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

}
