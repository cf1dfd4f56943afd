/*
 * Drives MainActivity under Robolectric by clicking its views and reading what Robolectric
 * records: the next started activity, the latest toast or dialog, and stored preferences. click
 * runs the main looper after each tap so posted work finishes before the assertion. The drawer
 * test also draws the window frame by frame so the slide can complete. Some tests tap twice; the
 * second tap comes after checkActivities(true), which makes Robolectric refuse intents that no
 * activity handles, so the app's error path is exercised.
 */
package com.example.screenmirroringapp

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.example.screenmirroringapp.activities.InfoActivity
import com.example.screenmirroringapp.activities.MainActivity
import com.example.screenmirroringapp.activities.browser.WebActivity
import com.example.screenmirroringapp.utils.Constants
import com.example.screenmirroringapp.utils.PrefsUtils
import com.example.screenmirroringapp.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Each test gets a new, fully created and resumed activity, since JUnit makes a new instance
     * of this class for every test.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /** The drawer slides as its parents are drawn, frame by frame. */
    private fun animate(view: View) = repeat(60) {
        // A 1x1 bitmap is enough, because drawing is what drives the drawer's animation. 60 frames
        // of 16 ms cover about a second.
        view.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    }

    /**
     * Takes the oldest started intent not yet read, or null when none is left, so each call sees a
     * new start.
     */
    private fun started() = shadowOf(activity).nextStartedActivity

    @Test
    fun screenMirroringOpensCastSettingsOrSaysNotSupported() {
        click(R.id.btnShareMain)
        // checkActivities is still off here, so Robolectric records the cast settings intent even
        // though nothing handles it.
        assertEquals("android.settings.CAST_SETTINGS", started().action)

        shadowOf(app).checkActivities(true)
        click(R.id.btnShareMain)
        assertEquals(app.getString(R.string.device_not_supported_text), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun infoButtonAndDrawerItemOpenInfoWhoseDoneFinishesIt() {
        click(R.id.btnInfo)
        assertEquals(InfoActivity::class.java.name, started().component!!.className)

        // The drawer row starts Info only after a delay: nothing has started at 99 ms, and the
        // intent appears at 100 ms.
        activity.findViewById<View>(R.id.fiveLay).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(99))
        assertNull(started())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        val intent = started()
        assertEquals(InfoActivity::class.java.name, intent.component!!.className)

        val info = Robolectric.buildActivity(InfoActivity::class.java, intent).setup().get()
        idle()
        val root = info.window.decorView
        // With the AppIntro stub, two Next taps reach the third slide. There Done takes Next's
        // place, and its tap finishes the activity.
        root.withText("Next").performClick()
        root.withText("Next").performClick()
        idle()
        root.withText(app.getString(R.string.info_slide_3_text))
        assertFalse(info.isFinishing)
        root.withText("Done").performClick()
        assertTrue(info.isFinishing)
    }

    @Test
    fun browserButtonAndDrawerItemOpenWebActivity() {
        for (id in listOf(R.id.btnBrowser, R.id.sixLay)) {
            click(id)
            assertEquals(WebActivity::class.java.name, started().component!!.className)
        }
    }

    @Test
    fun toolbarIconOpensDrawerAndCancelClosesIt() {
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer)
        val toolbar = activity.findViewById<Toolbar>(R.id.lyToolbar)
        // The navigation icon is the toolbar's only ImageButton. single fails if there is none or
        // more than one.
        val menuIcon = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.single { it is ImageButton }
        menuIcon.performClick()
        animate(activity.window.decorView)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        click(R.id.imageCancel)
        animate(activity.window.decorView)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun storeRowOpensMarketPageOrSaysSomethingWentWrong() {
        click(R.id.fourLay)
        val intent = started()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("market://details?id=${app.packageName}"), intent.data)

        shadowOf(app).checkActivities(true)
        click(R.id.fourLay)
        assertEquals(app.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backAsksFirstNoStaysYesLeaves() {
        // The first back press shows a confirm dialog instead of leaving. In the AwesomeDialog
        // stub, button2 is the negative button and button1 the positive.
        activity.onBackPressed()
        var dialog = ShadowDialog.getLatestDialog()
        dialog.window!!.decorView.withText(app.getString(R.string.sure_text))
        dialog.findViewById<View>(android.R.id.button2).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(android.R.id.button1).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun firstLaunchStoresAdmobAndAStoredAdTypeStays() {
        // Building the activity in the field above has already stored ADMOB, since no ad type was
        // stored before.
        val prefs = PrefsUtils(app)
        assertEquals(Constants.ADMOB, prefs.getFromPrefsWithDefault(Constants.ADS_TYPE, "none"))
        assertEquals(Constants.ADMOB, Utils.checkLastAdType(prefs))

        // A later launch keeps a stored value even when it is none of the known types.
        // checkLastAdType and checkLastAdTypeBanner then both give FB for it.
        prefs.saveToPrefs(Constants.ADS_TYPE, "unknown")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals("unknown", prefs.getFromPrefsWithDefault(Constants.ADS_TYPE, Constants.ADMOB))
        assertEquals(Constants.FB, Utils.checkLastAdType(prefs))
        assertEquals(Constants.FB, Utils.checkLastAdTypeBanner(prefs))
    }
}
