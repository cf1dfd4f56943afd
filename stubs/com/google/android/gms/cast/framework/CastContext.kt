// Stand-in for the Google cast SDK, whose real library needs Google Play services and a TV. This is
// the device: a MediaRouteProvider added to the app's MediaRouter publishes one TV route; choosing
// it starts a cast session with the TV's player (RemoteMediaClient), and leaving it ends the session.
package com.google.android.gms.cast.framework

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteDescriptor
import androidx.mediarouter.media.MediaRouteProvider
import androidx.mediarouter.media.MediaRouteProviderDescriptor
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.framework.media.RemoteMediaClient

class CastContext private constructor(context: Context) {
    val sessionManager = SessionManager()
    val tv = TvRouteProvider(context, sessionManager)
    val routeSelector: MediaRouteSelector =
        MediaRouteSelector.Builder().addControlCategory(CATEGORY_CAST).build()

    init {
        MediaRouter.getInstance(context).addProvider(tv)
    }

    companion object {
        const val CATEGORY_CAST = "com.google.android.gms.cast.CATEGORY_CAST"
        private var instance: CastContext? = null

        @JvmStatic
        fun getSharedInstance(context: Context): CastContext =
            instance ?: CastContext(context.applicationContext).also { instance = it }
    }
}

class SessionManager {
    var currentCastSession: CastSession? = null
        internal set
}

class CastSession(val remoteMediaClient: RemoteMediaClient?)

/** The TV: one route for casting and remote playback. It keeps the last play request it was sent. */
class TvRouteProvider(context: Context, private val sessionManager: SessionManager) :
    MediaRouteProvider(context) {
    var playRequest: Intent? = null
        private set

    init {
        val play = IntentFilter(MediaControlIntent.ACTION_PLAY).apply {
            addCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
            addDataType("video/*")
        }
        val cast = IntentFilter().apply { addCategory(CastContext.CATEGORY_CAST) }
        descriptor = MediaRouteProviderDescriptor.Builder().addRoute(
            MediaRouteDescriptor.Builder(ROUTE_ID, "Living room TV")
                .setDescription("Cast device")
                .addControlFilter(cast)
                .addControlFilter(play)
                .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                .build()
        ).build()
    }

    override fun onCreateRouteController(routeId: String): RouteController = object : RouteController() {
        override fun onSelect() {
            sessionManager.currentCastSession = CastSession(RemoteMediaClient())
        }

        override fun onUnselect() {
            sessionManager.currentCastSession = null
        }

        override fun onControlRequest(intent: Intent, callback: MediaRouter.ControlRequestCallback?): Boolean {
            if (intent.action != MediaControlIntent.ACTION_PLAY) return false
            playRequest = intent
            callback?.onResult(Bundle())
            return true
        }
    }

    companion object {
        const val ROUTE_ID = "tv"
    }
}
