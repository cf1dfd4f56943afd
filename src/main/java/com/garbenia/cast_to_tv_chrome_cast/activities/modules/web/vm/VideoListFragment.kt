/*
 * Shows the videos passed in the fragment arguments and casts the tapped one to the current Cast
 * session. onViewCreated stores the arguments and builds the VideoListAdapter, registering this
 * fragment as its click listener. On a tap, onClick looks up the model, stores a MediaInfo built
 * from its uri and mimeType, fetches the session's RemoteMediaClient into a field, and then calls
 * loadRemoteMedia. loadRemoteMedia reads both fields, so onClick has to set them before calling
 * it.
 */
package com.garbenia.cast_to_tv_chrome_cast.activities.modules.web.vm

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.example.screenmirroringapp.R
import com.example.screenmirroringapp.activities.browser.helperBrowser.ExpandedControlsActivity
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.garbenia.cast_to_tv_chrome_cast.activities.modules.home.RecyclerViewItemClickListener
import com.garbenia.cast_to_tv_chrome_cast.activities.modules.web.VideoModelClass

class VideoListFragment : Fragment(),
    RecyclerViewItemClickListener {


    /**
     * Null when there is no current Cast session; every use below goes through a safe call, so a
     * tap then sends nothing and opens no screen.
     */
    private var remoteMediaClient: RemoteMediaClient? = null

    private var mediaInfo: MediaInfo? = null
    private lateinit var movieMetadata: MediaMetadata

    private lateinit var adapter: VideoListAdapter

    var args: Bundle? = null

    companion object {
        const val videoListData = "videoListData"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_video_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falling back to an empty Bundle means missing arguments give an empty list instead of a
        // crash in initView.
        args = arguments ?: Bundle()

        initView()
    }

    private fun initView() {
        val videoList: ArrayList<VideoModelClass> =
            args?.getParcelableArrayList(videoListData) ?: ArrayList()

        adapter = VideoListAdapter(videoList, requireContext())
        requireView().findViewById<RecyclerView>(R.id.rcvVideoList).adapter = adapter
        adapter.onAdapterClickListener(this)
    }

    override fun onClick(position: Int, delete: Boolean, fromHistory: Boolean) {

        val model = adapter.getItem(position)

        // Metadata is rebuilt on every tap with a fixed title and an empty subtitle rather than
        // values from the model.
        movieMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        movieMetadata.putString(MediaMetadata.KEY_TITLE, "Url")
        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, "")

        // The model's uri becomes the content ID the receiver loads and its mimeType the content
        // type; the stream duration is the same fixed value for every item.
        mediaInfo =
            MediaInfo.Builder(model.uri)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(model.mimeType)
                .setMetadata(movieMetadata)
                .setStreamDuration(59492000L).build()

        remoteMediaClient =
            CastContext.getSharedInstance(requireContext()).sessionManager.currentCastSession?.remoteMediaClient
        loadRemoteMedia(1, true)
    }

    private fun loadRemoteMedia(position: Int, autoPlay: Boolean) {

        // Registered before load so the first status update after the request opens
        // ExpandedControlsActivity; the listener then removes itself, so the activity starts once
        // per tap.
        remoteMediaClient?.addListener(object : RemoteMediaClient.Listener {
            override fun onStatusUpdated() {
                val intent = Intent(requireActivity(), ExpandedControlsActivity::class.java)
                startActivity(intent)
                remoteMediaClient?.removeListener(this)
            }

            override fun onMetadataUpdated() {}
            override fun onQueueStatusUpdated() {}
            override fun onPreloadStatusUpdated() {}
            override fun onSendingRemoteMediaRequest() {}
            override fun onAdBreakStatusUpdated() {}
        })

        // Playback starts at time 0 with autoplay set.
        remoteMediaClient?.load(
            MediaLoadRequestData.Builder()
                .setMediaInfo(mediaInfo)
                .setAutoplay(true)
                .setCurrentTime(0).build()
        )

    }

}
