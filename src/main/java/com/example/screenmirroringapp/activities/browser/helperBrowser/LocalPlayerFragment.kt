/*
 * Builds a bare VideoView as the whole fragment view. In onViewCreated it points that view at the
 * parcelled item's path and starts playback with the stock MediaController attached.
 */
package com.example.screenmirroringapp.activities.browser.helperBrowser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import android.widget.VideoView
import androidx.fragment.app.Fragment

/**
 * Plays the MediaDataModel handed in as "dataFromMainFrag" on the phone itself.
 */
class LocalPlayerFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return VideoView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment was created without arguments. A missing key
        // gives a null item, and then a null path is handed to setVideoPath.
        val item = requireArguments().getParcelable<MediaDataModel>("dataFromMainFrag")
        (view as VideoView).apply {
            setMediaController(MediaController(requireContext()))
            setVideoPath(item?.path)
            start()
        }
    }
}
