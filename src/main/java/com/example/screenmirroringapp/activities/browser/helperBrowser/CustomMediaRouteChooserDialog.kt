/*
 * Route chooser dialog that logs each route it is offered and keeps every one of them.
 */
package com.example.screenmirroringapp.activities.browser.helperBrowser

import android.content.Context
import android.util.Log

import androidx.mediarouter.app.MediaRouteChooserDialog
import androidx.mediarouter.media.MediaRouter

class CustomMediaRouteChooserDialog:MediaRouteChooserDialog {

    constructor(context: Context):super(context){

    }
    constructor(context: Context,theme:Int):super(context,theme){

    }

    /**
     * Always returns true, so every route stays in the chooser. The log line records the route's
     * description and name under the tag "MainActivity".
     */
    override fun onFilterRoute(route: MediaRouter.RouteInfo): Boolean {
        Log.i("MainActivity","${route.description} - ${route.name}")
        return true
    }
}
