// Stand-in for the ads helper library (AdMob and Facebook ads): ads are not rebuilt here.
package com.garbenia.adshelper.enums

enum class AdNetwork { AdMob, Facebook }
