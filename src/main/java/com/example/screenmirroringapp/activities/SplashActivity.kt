/*
 * Shows a splash screen that styles the status bar, preloads Facebook and AdMob interstitials,
 * shows an AdMob banner and waits for the Get Started tap. A tap shows an AdMob interstitial right
 * away and schedules the move to MainActivity on the main looper, then finishes this screen one
 * further delay later.
 */
package com.example.screenmirroringapp.activities

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.example.screenmirroringapp.R
import com.example.screenmirroringapp.databinding.ActivitySplashBinding
import com.example.screenmirroringapp.utils.Constants
import com.example.screenmirroringapp.utils.PrefsUtils
import com.example.screenmirroringapp.utils.changeStatusBarColor
import com.garbenia.adshelper.core.AdsHelper
import com.garbenia.adshelper.enums.AdNetwork

class SplashActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySplashBinding
    var activity: SplashActivity = this
    lateinit var prefsUtils: PrefsUtils
    lateinit var context: Context
    override fun onCreate(savedInstanceState: Bundle?) {
        // The app theme must be applied before super.onCreate so the window and inflated views
        // pick it up.
        setTheme(R.style.Theme_ScreenMirroringApp)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this, R.layout.activity_splash
        )
        context = this
        activity.changeStatusBarColor(R.color.background_dark)
        prefsUtils = PrefsUtils(activity)

        loadAds()


        // Each tap schedules its own pair of delayed callbacks.
        binding.btnGetStarted.setOnClickListener {

            // Navigation waits for Constants.TWO_SECONDS, while the interstitial on the last line
            // of this listener is requested at once.
            Handler(Looper.getMainLooper()).postDelayed({
                intent = MainActivity.newIntent(activity)
                startActivity(intent)
                // Finishing waits one more Constants.ONE_SECOND after startActivity, so this
                // screen stays underneath while MainActivity opens.
                Handler(Looper.getMainLooper()).postDelayed({
                    finish()

                }, Constants.ONE_SECOND)
            }, Constants.TWO_SECONDS)
            AdsHelper.showInterstitialAd(this, AdNetwork.AdMob)


        }
    }

    private fun loadAds() {
        AdsHelper.loadFacebookInterstitial()
        AdsHelper.loadAdMobInterstitial(this)
        AdsHelper.showAdMobBanner(this, findViewById(R.id.bannerView))
    }


}
