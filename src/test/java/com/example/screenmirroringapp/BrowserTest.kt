/*
 * Robolectric tests of WebActivity's browser: search from the home page and from the small field,
 * the quick-link list, the bottom bar's items, the download prompt, and collecting page video
 * requests for casting. Its public activity, search and bottomBar serve the bookmark, history and
 * cast tests, which build a BrowserTest to get a ready activity. Assertions read the WebView
 * through Robolectric's shadow, which records loaded URLs and call counts without rendering pages.
 */
package com.example.screenmirroringapp

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.view.inputmethod.EditorInfo
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.example.screenmirroringapp.activities.browser.WebActivity
import com.example.screenmirroringapp.activities.browser.helperBrowser.BookmarksDatabase
import com.garbenia.cast_to_tv_chrome_cast.activities.modules.web.WebViewFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BrowserTest {
    /**
     * newMediaRouter() is called first and its result ignored. Then the activity is built and
     * taken through its full start-up lifecycle with setup().
     */
    val activity: WebActivity = newMediaRouter().let { Robolectric.buildActivity(WebActivity::class.java).setup().get() }
    private val nav = activity.findNavController(R.id.mainWebFragment)
    /**
     * A getter, not a stored value, so each use finds the WebView that is current after navigation
     * replaces the fragment.
     */
    private val webView get() = activity.findViewById<WebView>(R.id.webView)
    private val dao get() = BookmarksDatabase.getDatabaseClient(activity).bookmarksDao()

    /**
     * Setting the text and firing IME_ACTION_SEARCH takes the same editor-action path as the
     * keyboard's search key.
     */
    fun search(text: String) {
        val field = activity.findViewById<EditText>(R.id.etSearch)
        field.setText(text)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
    }

    /**
     * The WebViewFragment shown in the nav host. The cast fails if another destination is on top.
     */
    private fun pageFragment() =
        activity.supportFragmentManager.findFragmentById(R.id.mainWebFragment)!!
            .childFragmentManager.primaryNavigationFragment as WebViewFragment

    /**
     * Setting selectedItemId runs the same item-selected listener that a tap would.
     */
    fun bottomBar(item: Int) {
        activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = item
        idle()
    }

    @Test
    fun homeSearchLoadsAddressOrGoogleSearchAndStoresHistory() {
        // An empty query leaves the home destination in place.
        search("")
        assertEquals(R.id.webFragment2, nav.currentDestination!!.id)

        search("example.com/page")
        assertEquals(R.id.webViewFragment2, nav.currentDestination!!.id)
        assertEquals("http://example.com/page", shadowOf(webView).lastLoadedUrl)

        activity.findViewById<EditText>(R.id.etSearchSmall).apply {
            setText("cast a tab")
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        // Text that is not an address becomes a Google search, with the spaces encoded as %20.
        assertEquals("https://www.google.com/search?q=cast%20a%20tab", shadowOf(webView).lastLoadedUrl)
        // The history rows are polled until both loaded URLs are stored.
        idleUntil("history rows") {
            offMain { dao.getAllHistory() }.map { it.url }.containsAll(
                listOf("http://example.com/page", "https://www.google.com/search?q=cast%20a%20tab")
            )
        }
    }

    @Test
    fun quickLinkOpensGoogle() {
        val quick = activity.findViewById<RecyclerView>(R.id.rcvQuick)
        // Position 0 of the quick list is Google, and its button loads the google.com.pk home
        // page.
        val google = quick.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(activity.getString(R.string.google), google.findViewById<TextView>(R.id.tvTitleQuick).text)
        google.findViewById<android.view.View>(R.id.fabQuick).performClick()
        idle()
        assertEquals("https://www.google.com.pk/", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun bottomBarGoesBackForwardReloadsAndHome() {
        search("example.com")
        // Two pushed entries give the shadow WebView a history to go back and forward over, so
        // each bottom-bar item is counted once.
        shadowOf(webView).pushEntryToHistory("http://example.com/")
        shadowOf(webView).pushEntryToHistory("http://example.com/next")
        bottomBar(R.id.back)
        assertEquals(1, shadowOf(webView).goBackInvocations)
        bottomBar(R.id.forward)
        assertEquals(1, shadowOf(webView).goForwardInvocations)
        bottomBar(R.id.refresh)
        assertEquals(1, shadowOf(webView).reloadInvocations)
        bottomBar(R.id.home_)
        assertEquals(R.id.webFragment2, nav.currentDestination!!.id)
    }

    @Test
    fun downloadAsksThenEnqueuesIntoDownloads() {
        search("example.com")
        // Calls the WebView's registered download listener, as WebView would for a link to a PDF.
        shadowOf(webView).downloadListener.onDownloadStart(
            "http://example.com/files/report.pdf", "TestAgent", "", "application/pdf", 100
        )
        val dialog = ShadowDialog.getLatestDialog()
        dialog.window!!.decorView.withText("Do you want to save report.pdf")
        dialog.window!!.decorView.withText("Yes").performClick()
        idle()

        val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Answering Yes enqueues exactly one request with the DownloadManager.
        assertEquals(1, shadowOf(manager).requestCount)
        val id = manager.query(DownloadManager.Query()).apply { moveToFirst() }.getLong(0)
        val request = shadowOf(shadowOf(manager).getRequest(id))
        assertEquals(Uri.parse("http://example.com/files/report.pdf"), request.uri)
        // The file goes to the public Download folder under the URL's file name, and the page's
        // user agent is sent as a header.
        assertTrue(request.destination.toString().endsWith("Download/report.pdf"))
        assertTrue(request.requestHeaders.any { it.first == "User-Agent" && it.second == "TestAgent" })
    }

    @Test
    fun videosSeenInThePageAreListedForCasting() {
        search("example.com")
        activity.findViewById<android.view.View>(R.id.fabCast).performClick()
        // With no video collected yet, the cast button only shows this toast.
        assertEquals("There is no video for casting", ShadowToast.getTextOfLatestToast())

        val client = shadowOf(webView).webViewClient
        // The stylesheet has no video file type and is ignored. For movie.MP4?t=1, the last path
        // segment is movie.MP4, its lowercased type mp4 maps to video/mp4, and the query string
        // plays no part.
        client.shouldInterceptRequest(webView, request("http://example.com/style.css"))
        client.shouldInterceptRequest(webView, request("http://cdn.example.com/movie.MP4?t=1"))
        idle()
        assertEquals("video/mp4", pageFragment().videos_arrayList.single().mimeType)
        // The referer comes from the request's Referer header.
        assertEquals("http://example.com/", pageFragment().videos_arrayList.single().referer)

        activity.findViewById<android.view.View>(R.id.fabCast).performClick()
        idle()
        // With a video listed, the cast button opens the video list, whose first row shows the
        // full URL including its query.
        assertEquals(R.id.videoListFragment, nav.currentDestination!!.id)
        val rows = activity.findViewById<RecyclerView>(R.id.rcvVideoList)
        assertEquals(
            "http://cdn.example.com/movie.MP4?t=1",
            rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvVideoLink).text
        )
    }

    /**
     * A minimal request: only the URL and the Referer header matter to BrowserWebViewClient.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = mapOf("Referer" to "http://example.com/")
    }
}
