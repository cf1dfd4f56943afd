package com.example.screenmirroringapp.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil

import com.example.awesomedialog.AwesomeDialog
import com.example.awesomedialog.body
import com.example.awesomedialog.icon
import com.example.awesomedialog.onNegative
import com.example.awesomedialog.onPositive
import com.example.awesomedialog.title
import com.example.screenmirroringapp.R
import com.example.screenmirroringapp.activities.browser.WebActivity
import com.example.screenmirroringapp.databinding.ActivityMainBinding
import com.example.screenmirroringapp.utils.Constants
import com.example.screenmirroringapp.utils.PrefsUtils
import com.example.screenmirroringapp.utils.changeStatusBarColor
import com.garbenia.adshelper.core.AdsHelper
import com.garbenia.adshelper.enums.AdNetwork

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private lateinit var context: Context
    private lateinit var prefsUtils: PrefsUtils

    companion object {

        // Static utility method to start new intent of activity
        @JvmStatic
        fun newIntent(context: Context): Intent {
            // CLEAR_TOP finishes any activities above an existing MainActivity in the task instead
            // of stacking a second copy on top.
            return Intent(context, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }
    }

    /**
     * This is called when the activity is starting. It sets up the initial UI state, initializes
     * UI elements, and prepares the necessary configurations for the Main functionality
     * @param savedInstanceState this is a  received from the previous instance of the
     * activity before the app was destroyed .It may be null if there is no previous state
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(R.color.background_dark)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        context = this
        prefsUtils = PrefsUtils(context)
        val mDrawerToggle = ActionBarDrawerToggle(
            this,
            binding.drawer,
            binding.lyToolbar,
            R.string.drawer_open, R.string.drawer_close
        )
        // Aligns the toggle's indicator with whether the drawer is currently open or closed.
        mDrawerToggle.syncState()

        initializeDrawer() //Initialize Drawer
        // With the drawer indicator off, the toggle shows the custom icon set below. Toolbar
        // navigation taps then go to toolbarNavigationClickListener instead of toggling the drawer
        // by themselves.
        mDrawerToggle.isDrawerIndicatorEnabled = false
        mDrawerToggle.setHomeAsUpIndicator(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_menu_button, theme
            )
        )
        mDrawerToggle.toolbarNavigationClickListener = View.OnClickListener {
            toggleDrawer()
        }
        // The toggle has to receive drawer slide and state events to keep its state in step with
        // the drawer.
        binding.drawer.addDrawerListener(mDrawerToggle)
        initializeViews()


        // Writes the default only when the key is absent, so a stored choice survives later
        // launches.
        if (!prefsUtils.hasKey(Constants.ADS_TYPE)) {
            prefsUtils.saveToPrefs(Constants.ADS_TYPE, Constants.ADMOB)
        }
        loadAds()
    }

   private fun loadAds() {
        AdsHelper.showFacebookBanner(this, binding.bannerView)

    }

    /**
     * Sets up OnClickListeners for buttons and triggers ad display upon interaction
     */
    private fun initializeViews() {
        binding.btnShareMain.setOnClickListener {
            try {
                // Builds an implicit intent from an action string in resources. When no app
                // handles that action, startActivity throws and the toast is shown instead. The
                // catch takes any Exception, not only ActivityNotFoundException.
                startActivity(Intent(getString(R.string.cast_intent_text)))
            } catch (e: Exception) {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.device_not_supported_text),
                    Toast.LENGTH_LONG
                )
                    .show()
            }
            // The interstitial is requested whether the launch succeeded or failed.
            showAdMobInterstitialAd()

        }
        binding.btnInfo.setOnClickListener {
            val intent = InfoActivity.newIntent(this@MainActivity) //An intent to Info Activity
            startActivity(intent)
            showAdMobInterstitialAd()
        }
        binding.btnBrowser.setOnClickListener {
            //An intent to  start Web Activity
            startActivity(Intent(this@MainActivity, WebActivity::class.java))
            showAdMobInterstitialAd()

        }
    }

    /**
     * Display an interstitial Ad using the AdHelper library.
     */
    private fun showAdMobInterstitialAd() {
        AdsHelper.showInterstitialAd(this, AdNetwork.AdMob)

    }


    /**
     * Initialize the drawer layout with navigation options fo the left sider drawer
     * this allows users to navigate through various sections of the app conveniently.
     */

    private fun initializeDrawer() {
        val layClose = findViewById<ImageView>(R.id.imageCancel)
        val twoLay =
            findViewById<ConstraintLayout>(R.id.twoLay) //For closing the drawer
        val fourLay = findViewById<ConstraintLayout>(R.id.fourLay) //Play store
        val fiveLay = findViewById<ConstraintLayout>(R.id.fiveLay) //Info Activity
        val sixLay = findViewById<ConstraintLayout>(R.id.sixLay) //Web Browser Activity

        layClose.setOnClickListener {
            closeDrawer()
        }
        twoLay.setOnClickListener {
            closeDrawer()
        }
        sixLay.setOnClickListener {
            //An intent to  start Web Activity
            startActivity(Intent(this@MainActivity, WebActivity::class.java))
            showAdMobInterstitialAd()

        }
        fourLay.setOnClickListener {
            closeDrawer()
            val uri: Uri =
                Uri.parse(getString(R.string.uri_market) + context.packageName)
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            try {
                startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.something_went_wrong),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        fiveLay.setOnClickListener {
            closeDrawer()
            // Closes the drawer first and starts InfoActivity 100 ms later on the main thread.
            Handler(Looper.getMainLooper()).postDelayed({
                val intent = InfoActivity.newIntent(this@MainActivity)
                startActivity(intent)
            }, Constants.HUNDRED_MILLIS)


        }
    }

    /**
     * Toggles the visibility of the drawer
     */
    private fun toggleDrawer() {
        // isDrawerVisible is also true while the drawer is sliding, so a tap mid-animation closes
        // it.
        if (binding.drawer.isDrawerVisible(Gravity.START)) {
            closeDrawer()
        } else {
            openDrawer()
            // Hides the soft keyboard when the drawer opens so it does not cover the drawer.
            hideKeyboard(this@MainActivity)
        }
    }

    internal fun closeDrawer() {
        binding.drawer.closeDrawer(GravityCompat.START)
    }

    /**
     * Opens the drawer view
     */
    private fun openDrawer() {
        binding.drawer.openDrawer(GravityCompat.START)
    }

    /**
     * Hides the keyboard from the given activity
     * This function is used to hide the software keyboard when it's no longer needed,
     * for instance when the user is navigating away from the current screen
     *
     * @param activity The Activity from which the keyboard is to be hidden
     */
    private fun hideKeyboard(activity: Activity) {
        val imm: InputMethodManager = activity.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        //Find the currently focused view, so we can grab the correct Window Token from it
        //If no view is currently focused, create a new one, just so we can grab a window
        // token from it
        var view: View? = activity.currentFocus
        if (view == null) {
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @SuppressLint("ResourceAsColor")
    override fun onBackPressed() {
        // Skips the dialog when the activity is already finishing.
        if (!isFinishing) {
            AwesomeDialog.build(this@MainActivity).title(
                resources.getString(R.string.app_name),
                null,
                resources.getColor(R.color.background_dark)
            )
                .body(
                    resources.getString(R.string.sure_text),
                    null,
                    resources.getColor(R.color.background_dark)
                )
                .icon(
                    R.mipmap.ic_launcher
                )
                .onPositive(
                    getString(R.string.yes_dialog_text)
                ) {
                    // The default back handling runs only from the positive button, so back does
                    // not leave the screen unless the user confirms.
                    super.onBackPressed()
                }
                .onNegative(getString(R.string.no_dialog_text)) {

                }
        }
        // Runs on every back press, whatever the dialog outcome.
        showAdMobInterstitialAd()
    }
}
