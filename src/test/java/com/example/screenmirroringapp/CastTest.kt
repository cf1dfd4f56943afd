/*
 * Robolectric tests of casting: the route button's custom chooser; a local video served by the
 * phone's HTTP server, loaded on the TV, with the expanded controls started; the toast shown when
 * there is no session; a page video loaded by its own URL; and MainFragment.playMovie choosing
 * between the TV and the local player. The activities come from LocalMediaTest and BrowserTest,
 * and the TV is the route named Living room TV.
 */
package com.example.screenmirroringapp

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.webkit.WebView
import android.widget.VideoView
import androidx.mediarouter.media.MediaRouter
import androidx.navigation.Navigation
import com.example.screenmirroringapp.activities.MainApplication
import com.example.screenmirroringapp.activities.browser.helperBrowser.BrowserWebViewClient
import com.example.screenmirroringapp.activities.browser.helperBrowser.CustomMediaRouteChooserDialog
import com.example.screenmirroringapp.activities.browser.helperBrowser.CustomMediaRouteChooserDialogFragment
import com.example.screenmirroringapp.activities.browser.helperBrowser.ExpandedControlsActivity
import com.example.screenmirroringapp.activities.browser.helperBrowser.MainFragment
import com.example.screenmirroringapp.activities.browser.helperBrowser.MediaDataModel
import com.google.android.gms.cast.framework.CastContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CastTest {
    private val media = LocalMediaTest()
    private val activity = media.activity
    private val router get() = MediaRouter.getInstance(activity)
    private val cast get() = CastContext.getSharedInstance(activity)
    /**
     * single() fails the test unless exactly one route has that name.
     */
    private val tv get() = router.routes.single { it.name == "Living room TV" }
    /**
     * The duration 4000 is what the cast load must carry; the path is the third file of
     * TestMediaStore.
     */
    private val video = MediaDataModel("clip.mp4", "video/mp4", TestMediaStore.files[2].path, 4000)

    /**
     * Selecting the phone's default route first means no TV session exists until a test selects
     * tv.
     */
    init {
        router.defaultRoute.select()
        idle()
    }

    private fun shown() = activity.supportFragmentManager.findFragmentById(R.id.mainNavFragment)!!
        .childFragmentManager.primaryNavigationFragment!!

    @Test
    fun castButtonOpensTheCustomChooserListingTheTv() {
        activity.findViewById<View>(R.id.media_route_button).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The chooser is shown as a dialog fragment on the activity's fragment manager and is
        // found by its type.
        val chooser = activity.supportFragmentManager.fragments.single { it is CustomMediaRouteChooserDialogFragment }
        val dialog = (chooser as CustomMediaRouteChooserDialogFragment).dialog as CustomMediaRouteChooserDialog
        val list = dialog.findViewById<ListView>(androidx.mediarouter.R.id.mr_chooser_list)!!
        val routes = (0 until list.adapter.count).map { list.adapter.getItem(it) as MediaRouter.RouteInfo }
        assertEquals(listOf("Living room TV", "Phone"), routes.map { it.name }) // every route, the phone too
        // Tapping the first item, the TV, selects its route and starts a cast session.
        list.performItemClick(list.getChildAt(0), 0, 0)
        idle()
        assertEquals(tv, router.selectedRoute)
        assertTrue(cast.sessionManager.currentCastSession != null)
    }

    @Test
    fun tappedVideoIsServedAndLoadedOnTheTvWhichShowsItsControls() {
        shadowOf(media.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        tv.select()
        idle()
        media.browse(R.id.btnBrowseVideos, 1).single().performClick()
        idle()
        val loaded = cast.sessionManager.currentCastSession!!.remoteMediaClient!!.mediaInfo!!
        // The content id must equal the URL the server builds for the same path, that is, the
        // Wi-Fi address, the port and the encoded path. The duration passed here is ignored,
        // because the contentId does not depend on it.
        assertEquals(MainApplication.server.getMediaInfo(video.path, 0, false).contentId, loaded.contentId)
        assertEquals(4000, loaded.streamDuration)
        // A successful load also starts ExpandedControlsActivity.
        assertEquals(ExpandedControlsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun withoutTvNothingIsLoadedAndTheToastSaysSo() {
        shadowOf(media.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        media.browse(R.id.btnBrowseVideos, 1).single().performClick()
        idle()
        // Without a session, the toast is shown and no activity is started.
        assertEquals("Cast Session not started", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun videoFoundInAPageIsLoadedOnTheTv() {
        val browser = BrowserTest()
        tv.select()
        browser.search("example.com")
        val webView = browser.activity.findViewById<WebView>(R.id.webView)
        (shadowOf(webView).webViewClient as BrowserWebViewClient)
            .addVideo("http://cdn.example.com/live.m3u8", "application/x-mpegURL", null)
        idle()
        browser.activity.findViewById<View>(R.id.fabCast).performClick()
        idle()
        // Tapping the collected link casts its URL as it is, not through the phone's server, with
        // the mime type given to addVideo.
        browser.activity.findViewById<View>(R.id.cvVideoLink).performClick()
        val loaded = cast.sessionManager.currentCastSession!!.remoteMediaClient!!.mediaInfo!!
        assertEquals("http://cdn.example.com/live.m3u8", loaded.contentId)
        assertEquals("application/x-mpegURL", loaded.contentType)
    }

    @Test
    fun playMovieAsksTheTvOrPlaysOnThePhone() {
        tv.select()
        idle()
        // With the TV selected, playMovie returns true, and the recorded play request's data path
        // is the video's path.
        assertTrue((shown() as MainFragment).playMovie(video))
        assertEquals(video.path, cast.tv.playRequest!!.data!!.path)

        // Back on the phone's own route, playMovie navigates to the local player instead, and its
        // VideoView is given the same path.
        router.defaultRoute.select()
        idle()
        assertTrue((shown() as MainFragment).playMovie(video))
        idle()
        val nav = Navigation.findNavController(activity, R.id.mainNavFragment)
        assertEquals(R.id.localPlayerFragment, nav.currentDestination!!.id)
        val player = shown().requireView() as VideoView
        assertEquals(video.path, shadowOf(player).videoPath)
    }
}
