/*
 * Sets up process-wide state when the app starts: it clears the StrictMode VM policy, turns on
 * Crashlytics collection, stores itself and a WebServerController in companion fields, then
 * configures AdsHelper with AdMob and Facebook IDs from string resources.
 */
package com.example.screenmirroringapp.activities

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.StrictMode

import com.example.screenmirroringapp.R
import com.example.screenmirroringapp.activities.browser.helperBrowser.WebServerController
import com.example.screenmirroringapp.utils.Utils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.garbenia.adshelper.core.AdsHelper

class MainApplication : Application() {

    /**
     * These lateinit fields exist only after onCreate assigns them; reading either one earlier
     * throws UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var ApplicationContext: Context //static variable
        lateinit var server: WebServerController //static variable
    }

    @SuppressLint("HardwareIds")
    override fun onCreate() {
        super.onCreate()

        //  Replace the VM policy with an empty one
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())

        //  Enable automatic Crashlytics crash collection
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        // Initialize essential application components
        ApplicationContext = this
        // One controller is built per process, with the Application as its context.
        server = WebServerController(this)
        setAds()
    }

    /**
     * Initializes and configures ads settings and integration
     * including AdMob.
     */
    private fun setAds() {
        // The verified flag comes from Utils.verifyInstallerId, and every ad unit ID is read from
        // string resources, so IDs change without code edits.
        AdsHelper.Builder(applicationContext)
            .with(applicationContext)
            .isVerified(Utils.verifyInstallerId(applicationContext))
            .adMobAppId(this.applicationContext.getString(R.string.app_id))
            .adMobBannerId(this.applicationContext.getString(R.string.ad_unit_id_banner))
            .adMobInterstitialId(this.applicationContext.getString(R.string.ad_unit_id_interstitial))
            .fbBannerId(this.applicationContext.getString(R.string.fb_id_banner))
            .fbInterstitialID(this.applicationContext.getString(R.string.fb_id_interstitial))
            .build()
    }
}
