package com.example.screenmirroringapp.utils

import android.content.Context

object Utils {

    /**
     * A missing value defaults to ADMOB; any other stored value, even an unknown one, maps to FB.
     */
    fun checkLastAdType(prefsUtils: PrefsUtils): String {
        return if (prefsUtils.getFromPrefsWithDefault(Constants.ADS_TYPE, Constants.ADMOB)
            == Constants.ADMOB
        ) Constants.ADMOB else Constants.FB
    }

    /**
     * This reads the same key as checkLastAdType, so both always return the same answer.
     */
    fun checkLastAdTypeBanner(prefsUtils: PrefsUtils): String {
        return if (prefsUtils.getFromPrefsWithDefault(Constants.ADS_TYPE_BANNER, Constants.ADMOB)
            == Constants.ADMOB
        ) Constants.ADMOB else Constants.FB
    }

    fun verifyInstallerId(context: Context): Boolean {
        // A list with valid installers package name
        val validInstallers = ArrayList(listOf("com.android.vending"))

        // The package name of the app that has installed your app
        val installer = context.packageManager.getInstallerPackageName(context.packageName)
        // A null installer, as with adb or sideloaded installs, returns false; only
        // com.android.vending is accepted.
        return installer != null && validInstallers.contains(installer)

    }
}
