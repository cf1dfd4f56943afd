/*
 * Wraps a private SharedPreferences file named after the package with _prefs appended. Writes use
 * apply, so they reach disk asynchronously, and reads fall back to the caller's default.
 */
package com.example.screenmirroringapp.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's string settings (such as ad_type), kept in one SharedPreferences file.
 */
class PrefsUtils(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_prefs", Context.MODE_PRIVATE)

    fun hasKey(key: String): Boolean = prefs.contains(key)

    fun saveToPrefs(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    fun getFromPrefsWithDefault(key: String, defaultValue: String): String =
        prefs.getString(key, defaultValue) ?: defaultValue
}
