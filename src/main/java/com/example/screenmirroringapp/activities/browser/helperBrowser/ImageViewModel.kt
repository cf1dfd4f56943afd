/*
 * Each of the three public getters picks a media-store collection and says whether it has a
 * duration column. readMediaStore then queries that collection on an IO coroutine and posts one
 * complete list. Observers of list see whichever read finished last, replacing any earlier list.
 */
package com.example.screenmirroringapp.activities.browser.helperBrowser

import android.app.Application
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Reads the phone's images, videos or audio from the media store off the main thread and posts
 * them to list.
 */
class ImageViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Written with postValue because the read runs off the main thread, where setValue is not
     * allowed.
     */
    val list = MutableLiveData<ArrayList<MediaDataModel>>()

    fun getAllImages() = readMediaStore(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false)

    fun getAllVideos() = readMediaStore(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true)

    fun getAllAudios() = readMediaStore(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true)

    @Suppress("DEPRECATION") // DATA: the file path that the HTTP server sends
    private fun readMediaStore(uri: Uri, hasDuration: Boolean) {
        // The column order fixes the cursor indexes read below: 0 name, 1 title, 2 mime type, 3
        // file path, and 4 duration only when it is added.
        val columns = arrayListOf(
            MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.TITLE,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA
        )
        if (hasDuration) columns.add(MediaStore.Video.VideoColumns.DURATION)
        // Runs on the IO dispatcher so that the content-resolver query stays off the main thread.
        // The scope is separate from the ViewModel's own lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            val media = ArrayList<MediaDataModel>()
            // The query may return null, in which case the use block is skipped and an empty list
            // is posted; use closes the cursor after the loop.
            getApplication<Application>().contentResolver
                .query(uri, columns.toTypedArray(), null, null, null)?.use { cursor ->
                    while (cursor.moveToNext()) {
                        // A null display name falls back to the title. For example, a row with no
                        // name and the title clip is listed as clip. Images get duration 0.
                        media.add(
                            MediaDataModel(
                                cursor.getString(0) ?: cursor.getString(1),
                                cursor.getString(2),
                                cursor.getString(3),
                                if (hasDuration) cursor.getLong(4) else 0
                            )
                        )
                    }
                }
            list.postValue(media)
        }
    }
}
