/*
 * Makes the media route button open CustomMediaRouteChooserDialogFragment instead of the default
 * chooser fragment.
 */
package com.example.screenmirroringapp.activities.browser.helperBrowser

import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import androidx.mediarouter.app.MediaRouteDialogFactory

class ChromecastRouteDialogFactory : MediaRouteDialogFactory() {
    override fun onCreateChooserDialogFragment(): MediaRouteChooserDialogFragment {
        return CustomMediaRouteChooserDialogFragment()
    }
}
