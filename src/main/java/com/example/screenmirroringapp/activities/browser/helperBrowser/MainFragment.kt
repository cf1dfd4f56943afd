/*
 * Lets the user list device images, videos or audio and cast a tapped item to the current Cast
 * session. A browse button sets the two media-kind flags and calls checkPermissions. That call
 * either reads at once or asks for storage permission, and onRequestPermissionsResult resumes the
 * read once it is granted. readFile asks the view model for the chosen kind. The list observer
 * builds the adapter and registers this fragment for item clicks. onClick then loads the item on
 * the session's RemoteMediaClient and opens ExpandedControlsActivity on the first status update.
 * The flags must be set before checkPermissions, because readFile reads them later, possibly after
 * a permission dialog.
 */
package com.example.screenmirroringapp.activities.browser.helperBrowser

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouter
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView

import com.example.screenmirroringapp.R
import com.example.screenmirroringapp.activities.MainApplication
import com.example.screenmirroringapp.activities.browser.BaseActivity
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.material.button.MaterialButton
import com.garbenia.cast_to_tv_chrome_cast.activities.modules.home.ImagesAdapter
import com.garbenia.cast_to_tv_chrome_cast.activities.modules.home.RecyclerViewItemClickListener

class MainFragment : Fragment(), RecyclerViewItemClickListener {
    private lateinit var adapter: ImagesAdapter
    /**
     * Together with fromBrowseVideos this picks what readFile loads: images when this is true,
     * videos when fromBrowseVideos is true, audio when both are false. Every click handler sets
     * both flags, so at most one is true.
     */
    private var fromBrowseImages: Boolean = false
    private var fromBrowseVideos: Boolean = false
    private lateinit var item: MediaDataModel
    private lateinit var movieMetadata: MediaMetadata
    private var mediaInfo: MediaInfo? = null
    private var mCastContext: CastContext? = null
    private var remoteMediaClient: RemoteMediaClient? = null

    private val webServerController = WebServerController(MainApplication.ApplicationContext)
    /**
     * Request code sent with the storage permission request and matched in
     * onRequestPermissionsResult.
     */
    private val readAccessPermission = 101


    /**
     * Created lazily on first use, so ViewModelProvider runs only after the fragment exists.
     * Scoping it to this fragment keeps the same instance across configuration changes.
     */
    private val imageViewModel by lazy {
        ViewModelProvider(this)[ImageViewModel::class.java]
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as BaseActivity).apply {
            CastButtonFactory.setUpMediaRouteButton(
                requireContext(),
                requireView().findViewById(R.id.media_route_button)
            )
            // Replaces the button's default route chooser with ChromecastRouteDialogFactory.
            requireView().findViewById<MediaRouteButton>(R.id.media_route_button).dialogFactory =
                ChromecastRouteDialogFactory()
            // Kept so onClick can look up the current cast session on each tap.
            mCastContext = CastContext.getSharedInstance(requireContext())

        }


        requireView().findViewById<MaterialButton>(R.id.btnBrowseImages).setOnClickListener {
            fromBrowseImages = true
            fromBrowseVideos = false
            checkPermissions()

        }
        requireView().findViewById<MaterialButton>(R.id.btnBrowseVideos).setOnClickListener {
            fromBrowseVideos = true
            fromBrowseImages = false
            checkPermissions()

        }
        requireView().findViewById<MaterialButton>(R.id.btnBrowseAudio).setOnClickListener {
            fromBrowseVideos = false
            fromBrowseImages = false
            checkPermissions()


        }

        // The observer is bound to the view lifecycle, so it stops when the view is destroyed.
        // Each emitted list builds a new adapter, which replaces the previous one, and registers
        // this fragment as its click listener again.
        imageViewModel.list.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<ProgressBar>(R.id.pbMainFrag).visibility = View.INVISIBLE
            Log.e("", "$it")
            adapter = ImagesAdapter(it, requireContext())


            requireView().findViewById<RecyclerView>(R.id.rcv).adapter = adapter
            adapter.onAdapterClickListener(this@MainFragment)


        })
    }


    private fun readFile() {
        // Shown here and hidden again by the list observer when the view model posts its result.
        requireView().findViewById<ProgressBar>(R.id.pbMainFrag).visibility = View.VISIBLE
        if (fromBrowseImages) {
            imageViewModel.getAllImages()
        } else if (fromBrowseVideos) {
            imageViewModel.getAllVideos()
        } else {
            imageViewModel.getAllAudios()
        }
    }

    private fun hasPermission(permission: String): Boolean {

        return ActivityCompat.checkSelfPermission(
            requireContext(),
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }


    /**
     * Shared entry point for all three browse buttons. If permission is already granted, readFile
     * runs immediately; otherwise reading waits for onRequestPermissionsResult.
     */
    private fun checkPermissions() {

        if (!hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            val message = getString(R.string.permission_rational_read_extersnal)
            requestPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                message,
                readAccessPermission
            )
        } else {
            readFile()
        }
    }

    private fun requestPermission(permission: String, rationale: String, requestCode: Int) {

        // Android returns true here after the user has declined once. The dialog's OK button
        // re-requests the permission, while Cancel only dismisses it, so nothing is read.
        return if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)) {

            showAlertDialog(getString(R.string.title_permission_needed),
                rationale,
                { _, _ ->
                    requestPermissions(arrayOf(permission), requestCode)
                },
                getString(R.string.label_ok),
                { dialog, _ ->
                    dialog.dismiss()
                },
                getString(R.string.label_cancel))
        } else {
            // The request goes through this fragment, so the result reaches its
            // onRequestPermissionsResult below under request code readAccessPermission (101).
            requestPermissions(arrayOf(permission), requestCode)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // firstOrNull treats an empty result, as from an interrupted request, as a denial. Only
        // one permission is requested, so the first entry decides. On denial nothing further
        // happens.
        if (requestCode == readAccessPermission && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            readFile()
        }
    }


    private fun showAlertDialog(
        title: String?, message: String,
        onPositiveButtonClickListener: DialogInterface.OnClickListener?,
        positiveText: String,
        onNegativeButtonClickListener: DialogInterface.OnClickListener?,
        negativeText: String,
    ) {
        // setCancelable(false) forces the user to choose one of the two buttons.
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveText, onPositiveButtonClickListener)
            .setNegativeButton(negativeText, onNegativeButtonClickListener)
            .setCancelable(false)
            .show()
    }


    override fun onClick(position: Int, delete: Boolean, fromHistory: Boolean) {
        item = adapter.getItem(position)
        movieMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        movieMetadata.putString(MediaMetadata.KEY_TITLE, item.title)
        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, "")
        // The cast media description comes from MainApplication.server, built from the item's path
        // and duration.
        mediaInfo = MainApplication.server.getMediaInfo(
            item.path, item.duration,
            false
        )

        // Read fresh on every tap and null when no cast session is connected. In that case
        // loadRemoteMedia does nothing and only the toast appears.
        remoteMediaClient = mCastContext?.sessionManager?.currentCastSession?.remoteMediaClient
        loadRemoteMedia(1, true)

        if (remoteMediaClient == null) {
            Toast.makeText(requireContext(), "Cast Session not started", Toast.LENGTH_SHORT)
                .show()
        }


    }


    private fun loadRemoteMedia(position: Int, autoPlay: Boolean) {
        if (remoteMediaClient != null) {
            // Added before load so that the status update caused by this load is caught. Each tap
            // adds its own listener.
            remoteMediaClient!!.addListener(object : RemoteMediaClient.Listener {
                override fun onStatusUpdated() {
                    val intent = Intent(requireActivity(), ExpandedControlsActivity::class.java)
                    startActivity(intent)
                    // Removing itself makes this a one-shot listener, so later status updates do
                    // not reopen the controls screen.
                    remoteMediaClient?.removeListener(this)

                }

                override fun onMetadataUpdated() {
                }

                override fun onQueueStatusUpdated() {
                }

                override fun onPreloadStatusUpdated() {

                }

                override fun onSendingRemoteMediaRequest() {
                }

                override fun onAdBreakStatusUpdated() {

                }
            })
        }
        remoteMediaClient?.load(
            MediaLoadRequestData.Builder()
                .setMediaInfo(mediaInfo)
                .setAutoplay(true)
                .build()
        )
    }


    /**
     * Tries the MediaRouter's selected route for remote playback first and returns true once the
     * play request is sent. If the route lacks that category or rejects the intent, a route with
     * live video falls back to the local player. Otherwise it returns false.
     */
    fun playMovie(item: MediaDataModel): Boolean {
        val router = MediaRouter.getInstance(requireContext())
        val route: MediaRouter.RouteInfo = router.selectedRoute
        if (route.supportsControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)) {
            // If the route supports remote playback, the sender can send it media to play
            // back on the remote device.
            val intent = Intent(MediaControlIntent.ACTION_PLAY)
            intent.addCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
            // The item's path is parsed as the URI, with a fixed MIME type.
            intent.setDataAndType(Uri.parse(item.path), "video/mp4") //type of Media
            if (route.supportsControlRequest(intent)) {
                // The callback is null, so true means only that the request was sent, not that
                // playback started.
                route.sendControlRequest(intent, null)
                return true
            }
        }
        if (route.supportsControlCategory(MediaControlIntent.CATEGORY_LIVE_VIDEO)) {
            return playMovieInWindow(item)
        }

        return false
    }

    private fun playMovieInWindow(item: MediaDataModel): Boolean {
        Log.e("", "playMovieInWindow" + item)
        val bundle = Bundle()
        // The receiving fragment has to read the item as a Parcelable under this same key.
        bundle.putParcelable("dataFromMainFrag", item)
        Navigation.findNavController(requireActivity(), R.id.mainNavFragment)
            .navigate(R.id.action_mainFragment_to_localPlayerFragment, bundle)
        return true
    }


}
