package com.example.screenmirroringapp.activities.browser.helperBrowser

import android.webkit.DownloadListener

/**
 * A download of a video is a video of the page too: it goes to the client's video list.
 */
class BrowserDownloadListener(private val client: BrowserWebViewClient?) : DownloadListener {
    override fun onDownloadStart(
        url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long
    ) {
        if (mimetype?.startsWith("video/") == true) {
            client?.addVideo(url, mimetype, null)
        }
    }
}
