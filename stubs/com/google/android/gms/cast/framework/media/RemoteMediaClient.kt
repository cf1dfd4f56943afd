// Stand-in for the Google cast SDK (see CastContext): the TV's player. It keeps the request it was
// asked to load and, as a TV reports that it plays, tells its listeners.
package com.google.android.gms.cast.framework.media

import android.os.Handler
import android.os.Looper
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData

class RemoteMediaClient {
    interface Listener {
        fun onStatusUpdated()
        fun onMetadataUpdated()
        fun onQueueStatusUpdated()
        fun onPreloadStatusUpdated()
        fun onSendingRemoteMediaRequest()
        fun onAdBreakStatusUpdated()
    }

    private val listeners = ArrayList<Listener>()

    var loadRequest: MediaLoadRequestData? = null
        private set

    val mediaInfo: MediaInfo?
        get() = loadRequest?.mediaInfo

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun load(request: MediaLoadRequestData) {
        loadRequest = request
        Handler(Looper.getMainLooper()).post {
            ArrayList(listeners).forEach { it.onStatusUpdated() }
        }
    }
}
