// Stand-in for the ads helper library (AdMob and Facebook ads): ads are not rebuilt here. It keeps
// what the app's builder gives it and shows no ad.
package com.garbenia.adshelper.core

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.garbenia.adshelper.enums.AdNetwork

object AdsHelper {
    /** The settings of the last build(), or null before it. */
    var settings: Builder? = null
        private set

    class Builder(var context: Context) {
        var verified = false
        var adMobAppId = ""
        var adMobBannerId = ""
        var adMobInterstitialId = ""
        var fbBannerId = ""
        var fbInterstitialId = ""

        fun with(context: Context) = apply { this.context = context }
        fun isVerified(verified: Boolean) = apply { this.verified = verified }
        fun adMobAppId(id: String) = apply { adMobAppId = id }
        fun adMobBannerId(id: String) = apply { adMobBannerId = id }
        fun adMobInterstitialId(id: String) = apply { adMobInterstitialId = id }
        fun fbBannerId(id: String) = apply { fbBannerId = id }
        fun fbInterstitialID(id: String) = apply { fbInterstitialId = id }
        fun build(): AdsHelper {
            settings = this
            return AdsHelper
        }
    }

    fun loadFacebookInterstitial() {}
    fun loadAdMobInterstitial(activity: Activity) {}
    fun showAdMobBanner(activity: Activity, bannerView: ViewGroup?) {}
    fun showFacebookBanner(activity: Activity, bannerView: ViewGroup?) {}
    fun showInterstitialAd(activity: Activity, network: AdNetwork) {}
}
