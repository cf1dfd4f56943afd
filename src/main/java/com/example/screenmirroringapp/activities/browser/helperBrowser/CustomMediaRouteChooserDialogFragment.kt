/*
 * Makes the cast route chooser open CustomMediaRouteChooserDialog instead of the library's stock
 * chooser dialog; the rest of the fragment's behaviour comes from MediaRouteChooserDialogFragment
 * unchanged.
 */
package com.example.screenmirroringapp.activities.browser.helperBrowser

import android.content.Context
import android.os.Bundle
import androidx.mediarouter.app.MediaRouteChooserDialog
import androidx.mediarouter.app.MediaRouteChooserDialogFragment

class CustomMediaRouteChooserDialogFragment : MediaRouteChooserDialogFragment() {
    override fun onCreateChooserDialog(context: Context, savedInstanceState: Bundle?): MediaRouteChooserDialog {
        return CustomMediaRouteChooserDialog(context)
    }
}
