// Stand-in for the Google cast SDK (see CastContext): the full-screen controller, showing the title
// and address of what the TV plays.
package com.google.android.gms.cast.framework.media.widget

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext

open class ExpandedControllerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val media = CastContext.getSharedInstance(this).sessionManager.currentCastSession
            ?.remoteMediaClient?.mediaInfo
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { textSize = 22f; text = media?.metadata?.getString(MediaMetadata.KEY_TITLE) })
            addView(TextView(context).apply { text = media?.contentId })
        })
    }
}
