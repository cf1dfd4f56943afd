/*
 * Runs the in-app browser screen. A WebView loads either a typed address or a Google search and
 * records each load as history; the screen also handles bookmarking, back and forward, refresh and
 * file downloads. onViewCreated reads the starting text from the fragment arguments and hides part
 * of the host WebActivity's toolbar. It then wires the small search field, a BrowserWebViewClient
 * subclass, a download handler and a chrome client onto the WebView. title and url hold the last
 * searchOrLoad result for the bookmark action, and videos_arrayList collects entries from
 * addSavedVideo for the cast button to hand to VideoListFragment.
 */
package com.garbenia.cast_to_tv_chrome_cast.activities.modules.web

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.util.Patterns
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.URLUtil
import android.webkit.WebBackForwardList
import android.webkit.WebChromeClient
import android.webkit.WebHistoryItem
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation

import com.example.screenmirroringapp.R
import com.example.screenmirroringapp.activities.browser.WebActivity
import com.example.screenmirroringapp.utils.lifecycleActivity
import com.example.screenmirroringapp.activities.browser.helperBrowser.AppUtils
import com.example.screenmirroringapp.activities.browser.helperBrowser.BookmarksTableModel
import com.example.screenmirroringapp.activities.browser.helperBrowser.BookmarksVM
import com.example.screenmirroringapp.activities.browser.helperBrowser.BrowserDownloadListener
import com.example.screenmirroringapp.activities.browser.helperBrowser.BrowserWebViewClient
import com.example.screenmirroringapp.activities.browser.helperBrowser.ExpandedControlsActivity
import com.example.screenmirroringapp.activities.browser.helperBrowser.HistoryTableModel
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.garbenia.cast_to_tv_chrome_cast.activities.modules.web.vm.VideoListFragment

import java.util.Locale

/**
 * Every toolbar lookup casts lifecycleActivity to WebActivity, so hosting this fragment in any
 * other activity throws a ClassCastException at the first such lookup.
 */
class WebViewFragment : Fragment() {

    /**
     * Null until onViewCreated assigns the anonymous subclass; the WebView setup force-unwraps it
     * straight after, so it must be created before that line.
     */
    var webViewClient: BrowserWebViewClient?=null
    /**
     * Built from webViewClient in onViewCreated, so it stays null until the client exists.
     */
    var downloadListener: BrowserDownloadListener?=null
    /**
     * Assigned in onViewCreated, falling back to an empty Bundle so later reads never hit a null
     * arguments object.
     */
    private lateinit var args: Bundle
    /**
     * Grows only through addSavedVideo; the cast button navigates only when it holds at least one
     * entry and passes it as a parcelable list.
     */
    val videos_arrayList: ArrayList<VideoModelClass> = ArrayList<VideoModelClass>()

    companion object {
        // Argument key under which the starting address or query is read.
        const val textUrl = "textUrl"
    }
    /**
     * For a search this holds the raw query text; for a direct address searchOrLoad resets it to
     * empty.
     */
    private var title = ""
    private var url = ""
    /**
     * Scoped to this fragment and created on first use, which is the history insert in
     * searchOrLoad.
     */
    private val bookmarksVM: BookmarksVM by lazy {
        ViewModelProvider(this).get(BookmarksVM::class.java)
    }
    private var mediaInfo: MediaInfo? = null
   private var movieMetadata: MediaMetadata? = null
    private var remoteMediaClient: RemoteMediaClient? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        args = arguments ?: Bundle()
        // With no argument an empty string is passed rather than null, so searchOrLoad always runs
        // once on creation.
        searchOrLoad(args.getString(textUrl) ?: "")
        (lifecycleActivity as WebActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        (lifecycleActivity as WebActivity).findViewById<ConstraintLayout>(R.id.clMenu).visibility = View.GONE
        (lifecycleActivity as WebActivity).findViewById<ConstraintLayout>(R.id.clFilterSearchBar).visibility = View.GONE

        (lifecycleActivity as WebActivity).findViewById<CardView>(R.id.cvSearchBarSmall).visibility = View.VISIBLE

        (lifecycleActivity as WebActivity).findViewById<EditText>(R.id.etSearchSmall).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action triggers a load, and blank text is ignored so an empty
                // field never starts a request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if ((lifecycleActivity as WebActivity).findViewById<EditText>(R.id.etSearchSmall).text.isNotEmpty()) {
                        searchOrLoad((lifecycleActivity as WebActivity).findViewById<EditText>(R.id.etSearchSmall).text.toString())
                        AppUtils().hideKeyboard((lifecycleActivity as WebActivity).findViewById<EditText>(R.id.etSearchSmall))

                    }
                }
                // Returning true only for the search action consumes it; any other action keeps
                // the default editor handling.
                return (actionId == EditorInfo.IME_ACTION_SEARCH)
            }
        })


        webViewClient = object : BrowserWebViewClient(this@WebViewFragment, requireActivity()) {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Mirrors the starting page into the search bar, except the Google home page (or a
                // null URL), which clears the bar instead.
                if ("https://www.google.com/" != url && url != null) {
                    (lifecycleActivity as WebActivity).findViewById<EditText>(R.id.etSearchSmall).setText(url)

                } else {
                    (lifecycleActivity as WebActivity).findViewById<EditText>(R.id.etSearchSmall).text.clear()
                }

                // Called after the bar update so the base client's own page-start handling still
                // runs.
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

            }
            override fun onReceivedError(
                view: WebView?, request: WebResourceRequest?, error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
            }
        }

        // Shares the client so the base download listener works with the same client state.
        downloadListener =BrowserDownloadListener(webViewClient)
        // JavaScript, DOM storage and database are enabled so script-heavy sites render and keep
        // their local data.
        requireView().findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.webView).settings.domStorageEnabled = true
        requireView().findViewById<WebView>(R.id.webView).settings.databaseEnabled = true
        // Safe to force-unwrap here because the assignment a few lines up has just run.
        requireView().findViewById<WebView>(R.id.webView).webViewClient = webViewClient!!
        requireView().findViewById<WebView>(R.id.webView).setDownloadListener(downloadListener)


        requireView().findViewById<BottomNavigationView>(R.id.bottomNav).setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)

        // A WebView holds one download listener, so this one replaces the BrowserDownloadListener
        // set above; each download now asks for confirmation first.
        requireView().findViewById<WebView>(R.id.webView).setDownloadListener(DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->

            val filename: String = URLUtil.guessFileName(url, contentDisposition, mimetype)
            //Alert Dialog
            val builder = AlertDialog.Builder(requireContext())
            // The dialog names the file using URLUtil's guess from the URL, content disposition
            // and MIME type.
            builder.setTitle("Download")
            builder.setMessage("Do you want to save $filename")
            builder.setPositiveButton(
                "Yes"
            ) { dialogInterface, i ->
                //DownloadManager.Request created with url
                val request = DownloadManager.Request(Uri.parse(url))
                // Passing the WebView's cookies and user agent lets downloads that need the
                // browsing session succeed outside the WebView.
                request.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url))
                request.addRequestHeader("User-Agent", userAgent)
                // Lets the media scanner index the finished file so it shows in gallery and media
                // apps.
                request.allowScanningByMediaScanner()
                // The system notification stays visible after completion so the user can open the
                // file.
                request.setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                )
                val downloadManager =
                    requireActivity().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

                //get download service and enqueue file
                request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    filename
                )
                // DownloadManager runs the transfer in the background and stores it under the
                // public Downloads folder with the guessed name.
                downloadManager.enqueue(request)

            }
            // Cancel only dismisses the dialog; nothing is queued.
            builder.setNegativeButton(
                "Cancel"
            ) { dialog, which -> dialog.cancel() }
            val dialog = builder.create()
            dialog.show()
        })


        requireView().findViewById<WebView>(R.id.webView).setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)


            }

            override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
                super.onReceivedIcon(view, icon)
                // A null icon leaves the previous favicon in place instead of clearing it.
                if(icon!=null) {
                    (lifecycleActivity as WebActivity).findViewById<ImageView>(R.id.toolbar_search_imageview_favicon).setImageBitmap(
                        icon
                    )
                }


            }
        })

        requireView().findViewById<FloatingActionButton>(R.id.fabCast).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // An empty list shows a toast and stays on the page; otherwise the list is bundled
                // under VideoListFragment.videoListData for the next screen.
                if (videos_arrayList.size == 0) {
                    Toast.makeText(requireContext(), "There is no video for casting", Toast.LENGTH_SHORT).show();
                } else {
                    val bundle = Bundle()
                    bundle.putParcelableArrayList(VideoListFragment.videoListData, videos_arrayList)
                    // Navigation goes through the controller of the host's mainWebFragment
                    // container.
                    Navigation.findNavController(requireActivity(),R.id.mainWebFragment).navigate(R.id.action_webViewFragment2_to_videoListFragment, bundle)
                }

            }
        })
    }

    /**
     * Returns at once while remoteMediaClient is null; otherwise it loads mediaInfo from time zero
     * with autoplay on and opens ExpandedControlsActivity on the first status update.
     */
    private fun loadRemoteMedia(position: Int, autoPlay: Boolean) {
        if (remoteMediaClient == null) {
            return
        }
        remoteMediaClient?.addListener(object : RemoteMediaClient.Listener {
            override fun onStatusUpdated() {
                val intent = Intent(requireActivity(), ExpandedControlsActivity::class.java)
                startActivity(intent)
                // The listener removes itself after the first update so later status changes do
                // not start the controls activity again.
                remoteMediaClient?.removeListener(this)
            }

            override fun onMetadataUpdated() {}
            override fun onQueueStatusUpdated() {}
            override fun onPreloadStatusUpdated() {}
            override fun onSendingRemoteMediaRequest() {}
            override fun onAdBreakStatusUpdated() {}
        })
        remoteMediaClient?.load(
            MediaLoadRequestData.Builder()
                .setMediaInfo(mediaInfo)
                .setAutoplay(true)
                .setCurrentTime(0).build()
        )
    }

    /**
     * Returns true for each handled item so the selection shows; unknown items fall through to
     * false.
     */
    private val mOnNavigationItemSelectedListener: BottomNavigationView.OnNavigationItemSelectedListener =
        object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {

                    R.id.back -> {
                        // Back and forward act only when the WebView's history allows, but the
                        // item still counts as handled.
                        if(requireView().findViewById<WebView>(R.id.webView).canGoBack()) {
                            requireView().findViewById<WebView>(R.id.webView).goBack()
                        }
                        return true
                    }
                    // Saves the title and url recorded by the last searchOrLoad call.
                    R.id.bookmark -> {
                        val bookmarksTableModel = BookmarksTableModel(
                            title, url
                        )
                        bookmarksVM.insertBookmarkData(requireContext(), bookmarksTableModel)
                        Toast.makeText(requireContext(),"Bookmark Added", Toast.LENGTH_SHORT).show()
                        return true
                    }
                    R.id.forward -> {
                        if(requireView().findViewById<WebView>(R.id.webView).canGoForward()){
                            requireView().findViewById<WebView>(R.id.webView).goForward()
                        }
                        return true
                    }
                    R.id.home_ -> {
                        // Leaves this page for the web start screen through the navigation graph
                        // action.
                        Navigation.findNavController(requireActivity(),R.id.mainWebFragment).navigate(R.id.action_webViewFragment2_to_webFragment2)

                        return true
                    }
                    R.id.refresh -> {
                        requireView().findViewById<WebView>(R.id.webView).reload()
                        return true
                    }


                }
                return false
            }
        }

    fun goHome(view: View?) {
        // Loading the Google home page makes onPageStarted clear the search bar.
        requireView().findViewById<WebView>(R.id.webView).loadUrl("https://www.google.com/")
    }
    fun refresh(view: View?) {
        requireView().findViewById<WebView>(R.id.webView).reload()

    }

    fun go(view: View?) {
        // Sends the search bar text through the same address-or-search logic as the keyboard
        // action.
        searchOrLoad(requireView().findViewById<EditText>(R.id.etSearchSmall).text.toString())
    }
    private fun searchOrLoad(url: String) {
        if (Patterns.WEB_URL.matcher(url.lowercase(Locale.getDefault())).matches()) {
            if (!url.startsWith("http://", ignoreCase = true) && !url.startsWith("https://", ignoreCase = true)) {
                this.title=""
                this.url="http://$url"
                requireView().findViewById<WebView>(R.id.webView).loadUrl("http://$url")
            } else {
                this.title=""
                this.url=url
                requireView().findViewById<WebView>(R.id.webView).loadUrl(url)
            }
        }
        else {
            // The query is encoded so characters like '&' or '#' stay part of the search
            requireView().findViewById<WebView>(R.id.webView).loadUrl("https://www.google.com/search?q=${Uri.encode(url)}")
            // For searches the raw query doubles as the bookmark title.
            this.title=url
            this.url="https://www.google.com/search?q=${Uri.encode(url)}"
        }
        val historyTableModel=HistoryTableModel(
            this.url
        )
        // Every call, whichever branch ran, records this.url as history and then hides the
        // keyboard.
        bookmarksVM.insertHistoryData(requireContext(),historyTableModel)
        hideKeyboard();
    }

    private fun hideKeyboard() {
        // HIDE_NOT_ALWAYS hides the keyboard unless the user opened it explicitly.
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            (lifecycleActivity as WebActivity).findViewById<EditText>(R.id.etSearchSmall).windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }
    override fun onPause() {
        super.onPause()
        requireView().findViewById<WebView>(R.id.webView).onPause()

        // pauseTimers applies to every WebView in the process, so onResume must call resumeTimers
        // or JavaScript timers stay stopped app-wide.
        requireView().findViewById<WebView>(R.id.webView).pauseTimers()

    }
    override fun onResume() {
        super.onResume()
        requireView().findViewById<WebView>(R.id.webView).onResume()
        requireView().findViewById<WebView>(R.id.webView).resumeTimers()
    }
    override fun onStop() {
        super.onStop()
        // Logged at error level, so it shows even under a strict log filter.
        Log.e("onStop", "onStop Called")

    }
    private fun getBackForwardList() {

        // copyBackForwardList returns a snapshot, so the loop is not affected by navigation
        // happening meanwhile.
        val webBackForwardList: WebBackForwardList = requireView().findViewById<WebView>(R.id.webView).copyBackForwardList()
        val size: Int = webBackForwardList.size
        for (i in 0 until size) {
            val item: WebHistoryItem = webBackForwardList.getItemAtIndex(i)
            val url: String = item.url
            // Each history entry's URL is logged with its index under an empty tag.
            Log.e("", "The URL at index: $i is $url")
        }


    }
 /**
  * Appends without checking for duplicates, so the same uri added twice shows twice in the cast
  * list; the second constructor field is always null here.
  */
 fun addSavedVideo(uri: String?, mimeType: String?, referer: String?) {
        videos_arrayList.add(VideoModelClass(uri, null, mimeType, referer))
    }
}
