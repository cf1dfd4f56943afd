/*
 * Hosts the in-app browser: it loads a Facebook interstitial, shows a Facebook banner, wires the
 * navigation host and toolbar, and opens history or bookmarks with an interstitial. Fragments call
 * the show and hide methods to switch the toolbar between the menu row, a small search bar and a
 * filter bar. Exactly one of these should be visible at a time, and each method checks current
 * visibility first, so repeated calls do nothing.
 */
package com.example.screenmirroringapp.activities.browser

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.example.screenmirroringapp.R
import com.garbenia.adshelper.core.AdsHelper
import com.garbenia.adshelper.enums.AdNetwork

class WebActivity : BaseActivity() {

    private var navigationController: NavController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This replaces the activity_base layout that BaseActivity.onCreate just set.
        setContentView(R.layout.activity_web)

        AdsHelper.loadFacebookInterstitial()
        AdsHelper.showFacebookBanner(this, findViewById(R.id.bannerView))

        // The NavController lookup only works after activity_web is the content view, which makes
        // mainWebFragment exist.
        navigationController = findNavController(R.id.mainWebFragment)
        setSupportActionBar(findViewById(R.id.toolbar_web))

        // Each icon navigates first and then requests a Facebook interstitial over the new
        // destination.
        findViewById<ImageView>(R.id.ivHistory).setOnClickListener {
            navigationController?.navigate(R.id.historyFragment2)
            AdsHelper.showInterstitialAd(this,AdNetwork.Facebook)
        }

        findViewById<ImageView>(R.id.ivBookmarks).setOnClickListener {
            navigationController?.navigate(R.id.bookmarksFragment2)
            AdsHelper.showInterstitialAd(this,AdNetwork.Facebook)
        }
    }


    /**
     * Only acts while the small search bar is visible; it brings back the menu row and also hides
     * the filter bar.
     */
    fun hideSearchBar() {
        if (findViewById<CardView>(R.id.cvSearchBarSmall).visibility == View.VISIBLE) {
            findViewById<CardView>(R.id.cvSearchBarSmall).visibility =
                View.GONE
            findViewById<ConstraintLayout>(R.id.clMenu).visibility = View.VISIBLE

            findViewById<ConstraintLayout>(R.id.clFilterSearchBar).visibility =
                View.GONE
        }
    }

    /**
     * Hides both the menu row and the filter bar, leaving the small search bar as the only visible
     * row.
     */
    fun showSearchBar() {
        if (findViewById<CardView>(R.id.cvSearchBarSmall).visibility != View.VISIBLE) {
            findViewById<CardView>(R.id.cvSearchBarSmall).visibility =
                View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clMenu).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.clFilterSearchBar).visibility =
                View.GONE
        }
    }

    /**
     * Does not touch the small search bar, only swaps the filter bar back to the menu row.
     */
    fun hideFilterSearchBar() {
        if (findViewById<ConstraintLayout>(R.id.clFilterSearchBar).visibility == View.VISIBLE) {
            findViewById<ConstraintLayout>(R.id.clFilterSearchBar).visibility =
                View.GONE
            findViewById<ConstraintLayout>(R.id.clMenu).visibility = View.VISIBLE
        }
    }

    /**
     * Leaves the small search bar's visibility unchanged, so callers hide it themselves if needed.
     */
    fun showFilterSearchBar() {

        if (findViewById<ConstraintLayout>(R.id.clFilterSearchBar).visibility != View.VISIBLE) {
            findViewById<ConstraintLayout>(R.id.clFilterSearchBar).visibility =
                View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clMenu).visibility = View.GONE
        }
    }

    /**
     * The interstitial is requested after the default back handling, which may already have
     * finished this activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        AdsHelper.showInterstitialAd(this,AdNetwork.Facebook)

    }
}
