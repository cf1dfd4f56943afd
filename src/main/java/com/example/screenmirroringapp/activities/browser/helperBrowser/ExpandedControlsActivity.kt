package com.example.screenmirroringapp.activities.browser.helperBrowser

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

/** The full-screen controls of what the cast device plays. */
class ExpandedControlsActivity : ExpandedControllerActivity()
