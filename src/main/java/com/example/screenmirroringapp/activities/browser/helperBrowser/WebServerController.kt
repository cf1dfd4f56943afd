package com.example.screenmirroringapp.activities.browser.helperBrowser

import android.content.Context
import android.net.Uri
import android.net.wifi.WifiManager
import android.text.format.Formatter
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import fi.iki.elonen.NanoHTTPD
import java.io.File
import java.io.FileInputStream
import java.net.URLConnection

/**
 * The phone's small HTTP server: it sends the local file that a request's path names, so that a
 * cast device can fetch it. It binds a free port the first time a file is offered.
 */
class WebServerController(private val context: Context) {
    private var server: NanoHTTPD? = null

    @Synchronized
    private fun start(): NanoHTTPD {
        server?.let { return it }
        val httpd = object : NanoHTTPD(0) {
            override fun serve(session: IHTTPSession): Response {
                val file = File(session.uri)
                if (!file.isFile) {
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found")
                }
                return newFixedLengthResponse(Response.Status.OK, contentType(file.name), FileInputStream(file), file.length())
            }
        }
        httpd.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true)
        server = httpd
        return httpd
    }

    private fun contentType(name: String?): String =
        URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream"

    @Suppress("DEPRECATION") // the Wi-Fi address that the TV reaches the phone at
    private fun wifiAddress(): String {
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return Formatter.formatIpAddress(wifi.connectionInfo.ipAddress)
    }

    /**
     * Starts the server if needed and describes the file at path as the cast device sees it: its
     * URL on this server, content type and duration.
     */
    fun getMediaInfo(path: String?, duration: Long, live: Boolean): MediaInfo {
        val port = start().listeningPort
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        metadata.putString(MediaMetadata.KEY_TITLE, File(path ?: "").name)
        return MediaInfo.Builder("http://${wifiAddress()}:$port${Uri.encode(path, "/")}")
            .setStreamType(if (live) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType(contentType(path))
            .setMetadata(metadata)
            .setStreamDuration(duration)
            .build()
    }
}
