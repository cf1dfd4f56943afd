package com.example.screenmirroringapp.activities.browser.helperBrowser

import android.app.Activity
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.garbenia.cast_to_tv_chrome_cast.activities.modules.web.WebViewFragment

/**
 * Watches the page's requests: each one for a video (known by the file type in its URL) is
 * handed, with its mime type and the page that asked for it, to the fragment's video list. The
 * page itself loads as before.
 */
open class BrowserWebViewClient(private val fragment: WebViewFragment, private val activity: Activity) :
    WebViewClient() {

    companion object {
        private val videoTypes = mapOf(
            "mp4" to "video/mp4", "m4v" to "video/mp4", "webm" to "video/webm",
            "mkv" to "video/x-matroska", "3gp" to "video/3gpp", "mov" to "video/quicktime",
            "m3u8" to "application/x-mpegURL", "mpd" to "application/dash+xml"
        )

        /** The video mime type that the URL's file type names, or null for anything else. */
        fun videoMimeType(url: String?): String? =
            videoTypes[Uri.parse(url ?: "").lastPathSegment?.substringAfterLast('.', "")?.lowercase()]
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        val url = request?.url?.toString()
        val mimeType = videoMimeType(url)
        if (mimeType != null) {
            addVideo(url, mimeType, request?.requestHeaders?.get("Referer"))
        }
        return super.shouldInterceptRequest(view, request)
    }

    /** Requests arrive on the WebView's own thread; the list is changed on the main thread. */
    fun addVideo(url: String?, mimeType: String?, referer: String?) {
        activity.runOnUiThread { fragment.addSavedVideo(url, mimeType, referer) }
    }
}
