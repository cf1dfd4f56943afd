/*
 * Checks BaseActivity's media browser under Robolectric against a fake media store and a local web
 * server. TestMediaStore answers the activity's media queries from a static file list, which is
 * filled in before the activity is built. browse taps a button, then polls until a fresh adapter
 * with the expected row count is laid out. The tests cover listing each kind of media, the
 * permission request and its rationale dialog, and that WebServerController serves the file it
 * names and answers 404 for any other path.
 */
package com.example.screenmirroringapp

import android.Manifest
import android.app.AlertDialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.net.wifi.WifiManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.screenmirroringapp.activities.browser.BaseActivity
import com.example.screenmirroringapp.activities.browser.helperBrowser.WebServerController
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowWifiInfo
import java.io.File
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URL

/** The phone's media store, as the test's phone has it: files of each kind, written for real. */
class TestMediaStore : ContentProvider() {
    override fun onCreate() = true

    override fun query(uri: Uri, columns: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor {
        val cursor = MatrixCursor(columns)
        for (file in files.filter { it.mime.startsWith(uri.pathSegments[1].removeSuffix("s")) }) {
            // Each requested column takes its value from this map, or null for a column not in it.
            // Every row reports a 4000 ms duration.
            cursor.addRow(columns!!.map {
                mapOf("_display_name" to file.name, "title" to file.name, "mime_type" to file.mime,
                    "_data" to file.path, "duration" to 4000L)[it]
            })
        }
        return cursor
    }

    class Media(val name: String, val mime: String) {
        /**
         * Creating a Media writes a real file, holding its own name as text, into the app's files
         * dir, so the path the store reports exists.
         */
        val path: String = File(RuntimeEnvironment.getApplication().filesDir, name).apply { writeText(name) }.path
    }

    companion object {
        /**
         * Kept static so the provider instance that Robolectric creates reads the list the test
         * set. It must be assigned before any query runs.
         */
        lateinit var files: List<Media>
    }

    override fun getType(uri: Uri) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class LocalMediaTest {
    val app = RuntimeEnvironment.getApplication()
    val activity: BaseActivity = run {
        // The files and the provider are set up before buildActivity, so they are in place
        // whenever the activity queries.
        TestMediaStore.files = listOf(
            TestMediaStore.Media("one.jpg", "image/jpeg"), TestMediaStore.Media("two.jpg", "image/jpeg"),
            TestMediaStore.Media("clip.mp4", "video/mp4"), TestMediaStore.Media("song.mp3", "audio/mpeg")
        )
        Robolectric.setupContentProvider(TestMediaStore::class.java, "media")
        newMediaRouter()
        Robolectric.buildActivity(BaseActivity::class.java).setup().get()
    }
    /**
     * Looked up again on each read. It is null while no view with that id is in the activity's
     * layout.
     */
    private val rows: RecyclerView? get() = activity.findViewById(R.id.rcv)

    /** Taps a browse button and waits for the list it loads; returns the rows' views. */
    fun browse(button: Int, count: Int): List<View> {
        // Keeps the adapter shown before the tap, so the wait below needs a different adapter
        // instance and cannot pass on the old list.
        val shown = rows?.adapter
        activity.findViewById<View>(button).performClick()
        idleUntil("$count new rows") {
            val adapter = rows?.adapter
            // The childCount check makes sure the rows are laid out, so getChildAt below finds a
            // view for every index.
            adapter != null && adapter !== shown && adapter.itemCount == count && rows?.childCount == count
        }
        return (0 until count).map { rows!!.getChildAt(it) }
    }

    @Test
    fun eachButtonListsItsKindOfMedia() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Two image files give two rows, both image views. The video gives one image view, and the
        // audio one text row with its file name.
        assertTrue(browse(R.id.btnBrowseImages, 2).all { it is ImageView })
        assertTrue(browse(R.id.btnBrowseVideos, 1).single() is ImageView)
        assertEquals("song.mp3", (browse(R.id.btnBrowseAudio, 1).single() as TextView).text)
    }

    @Test
    fun withoutPermissionItIsRequestedAfterTheRationaleWhenTheSystemSaysSo() {
        // No permission has been granted yet, so this tap records a request straight away.
        activity.findViewById<View>(R.id.btnBrowseImages).performClick()
        val requested = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, requested.requestedPermissions.single())

        // Once the system says to show a rationale, the next tap shows a dialog instead of asking.
        // lastRequestedPermission staying the same object proves no new request was made.
        shadowOf(app.packageManager)
            .setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true)
        activity.findViewById<View>(R.id.btnBrowseImages).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.title_permission_needed), shadowOf(dialog).title)
        assertEquals(requested, shadowOf(activity).lastRequestedPermission)
        // The dialog's positive button makes a new request, which is a different object from the
        // first.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val asked = shadowOf(activity).lastRequestedPermission
        assertTrue(requested !== asked)

        // The user grants it in the system prompt: the images that were asked for are listed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Feeds the system's answer back by hand, with the request code and permissions the
        // activity itself used.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idleUntil("2 rows") { rows?.adapter?.itemCount == 2 }
    }

    @Test
    fun serverSendsTheFileThatGetMediaInfoNamesAndNothingElse() {
        // The test gives Wi-Fi the loopback address, so the URL that getMediaInfo returns can be
        // opened from inside the test.
        val wifi = ShadowWifiInfo.newInstance()
        shadowOf(wifi).setInetAddress(InetAddress.getLoopbackAddress())
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(wifi)
        // The space in the name has to survive in the URL that getMediaInfo builds, or the request
        // below would not find the file.
        val file = File(app.filesDir, "my clip.mp4").apply { writeBytes(byteArrayOf(0, 1, 2, 3)) }

        // contentId is used as the URL of the file on the app's server. The duration passed in
        // comes back unchanged.
        val info = WebServerController(app).getMediaInfo(file.path, 4000, false)
        assertEquals(4000, info.streamDuration)
        val connection = URL(info.contentId).openConnection() as HttpURLConnection
        assertEquals("video/mp4", connection.contentType)
        assertArrayEquals(byteArrayOf(0, 1, 2, 3), connection.inputStream.readBytes())

        // Resolves an absolute path against the same host and port, so only the path differs from
        // the file that was served.
        val missing = URL(URL(info.contentId), "/no/such/file.mp4").openConnection() as HttpURLConnection
        assertEquals(404, missing.responseCode)
    }
}
