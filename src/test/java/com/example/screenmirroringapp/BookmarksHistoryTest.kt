/*
 * Robolectric tests that drive WebActivity through BrowserTest's helpers. They check both the
 * on-screen bookmark and history lists and the Room rows behind them. The UI tests add a page,
 * open it from its list and delete it, checking the adapter count at once and the stored rows once
 * the polled DAO agrees. The last test calls the exists query directly.
 */
package com.example.screenmirroringapp

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.example.screenmirroringapp.activities.browser.helperBrowser.BookmarksDatabase
import com.example.screenmirroringapp.activities.browser.helperBrowser.HistoryTableModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BookmarksHistoryTest {
    /**
     * Fields initialise in order, so the tables are cleared before BrowserTest builds the activity
     * and no rows from an earlier test show in the lists.
     */
    private val db = BookmarksDatabase.getDatabaseClient(RuntimeEnvironment.getApplication())
        .also { offMain { it.clearAllTables() } }
    private val dao = db.bookmarksDao()
    private val browser = BrowserTest()
    private val activity = browser.activity
    /**
     * Taken from the activity's nav host, so destination asserts see the same controller that the
     * app's clicks drive.
     */
    private val nav = Navigation.findNavController(activity, R.id.mainWebFragment)

    /** The row of list whose text view tv shows text, once the list holds it. */
    private fun row(list: Int, tv: Int, text: String): View {
        var found: View? = null
        idleUntil("a row showing $text") {
            val rows = activity.findViewById<RecyclerView>(list) ?: return@idleUntil false
            // Scans only the rows the RecyclerView has laid out as children, so the wanted row
            // must be on screen.
            found = (0 until rows.childCount).map { rows.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(tv)?.text == text }
            found != null
        }
        return found!!
    }

    /**
     * Passes only when the page destination is current and the WebView's last loaded URL is url.
     */
    private fun opens(url: String) {
        idle()
        assertEquals(R.id.webViewFragment2, nav.currentDestination!!.id)
        assertEquals(url, shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    /** The list's item count, null while the list or its adapter isn't there yet. */
    private fun count(list: Int) = activity.findViewById<RecyclerView>(list)?.adapter?.itemCount

    @Test
    fun bookmarkedPageIsListedOpensAndIsDeleted() {
        val url = "http://bookmarked.example.com"
        browser.search("bookmarked.example.com")
        browser.bottomBar(R.id.bookmark)
        assertEquals("Bookmark Added", ShadowToast.getTextOfLatestToast())
        // The toast is checked at once, while the stored row is polled through the DAO until it
        // appears.
        idleUntil("the bookmark stored") { offMain { dao.getAll() }.any { it.desc == url } }

        activity.findViewById<View>(R.id.ivBookmarks).performClick()
        row(R.id.rcvBookmarks, R.id.tvDesc, url).performClick()
        opens(url)

        // Popping the page returns to the bookmarks list, and the row is looked up again there
        // rather than reused.
        nav.popBackStack()
        row(R.id.rcvBookmarks, R.id.tvDesc, url).findViewById<View>(R.id.ivDelete).performClick()
        // The adapter count drops at once, before the Room delete is seen.
        assertEquals(0, count(R.id.rcvBookmarks))
        idleUntil("the bookmark deleted") { offMain { dao.getAll() }.isEmpty() }
    }

    @Test
    fun loadedPagesAreListedInHistoryAndOnHomeOpenAndAreDeleted() {
        val url = "http://visited.example.com"
        browser.search("visited.example.com")
        idleUntil("the page stored in history") { offMain { dao.getAllHistory() }.any { it.url == url } }

        browser.bottomBar(R.id.home_)
        // Home lists history too, under rcvHistoryHome, with the same tvUrl row text.
        row(R.id.rcvHistoryHome, R.id.tvUrl, url).performClick()
        opens(url)

        activity.findViewById<View>(R.id.ivHistory).performClick()
        row(R.id.rcvHistory, R.id.tvUrl, url).performClick()
        opens(url)

        nav.popBackStack()
        // The search and the two reopenings each store a visit of the same URL, so the test
        // expects three rows before one is deleted.
        idleUntil("three visits") { offMain { dao.getAllHistory() }.size == 3 && count(R.id.rcvHistory) == 3 }
        row(R.id.rcvHistory, R.id.tvUrl, url).findViewById<View>(R.id.ivDelete).performClick()
        // Deleting one row removes only that visit, leaving two on screen, and then two in Room.
        assertEquals(2, count(R.id.rcvHistory))
        idleUntil("a visit deleted") { offMain { dao.getAllHistory() }.size == 2 }
    }

    @Test
    fun existsTellsWhetherHistoryHoldsTheUrl() = offMain {
        dao.insertHistoryData(HistoryTableModel("http://stored.example.com"))
        assertEquals(listOf(true), dao.exists("http://stored.example.com"))
        assertEquals(listOf(false), dao.exists("http://other.example.com"))
    }
}
