// Stand-in for the Google cast SDK (see CastContext): points a cast button at the cast routes.
package com.google.android.gms.cast.framework

import android.content.Context
import androidx.mediarouter.app.MediaRouteButton

object CastButtonFactory {
    @JvmStatic
    fun setUpMediaRouteButton(context: Context, button: MediaRouteButton) {
        button.routeSelector = CastContext.getSharedInstance(context).routeSelector
    }
}
