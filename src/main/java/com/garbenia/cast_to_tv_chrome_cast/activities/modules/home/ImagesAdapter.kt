/*
 * Shows media items in a RecyclerView as one of two row kinds, picked from each item's MIME type
 * string. getItemViewType maps the type to a view-type constant, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder recomputes the same mapping to bind it. Image
 * and video rows load the file with Glide and report taps to the listener set through
 * onAdapterClickListener, while audio rows show only the title.
 */
package com.garbenia.cast_to_tv_chrome_cast.activities.modules.home

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.example.screenmirroringapp.R
import com.example.screenmirroringapp.activities.browser.helperBrowser.MediaDataModel

import java.io.File
import java.util.ArrayList

class ImagesAdapter(private val list: ArrayList<MediaDataModel>, private var context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Gets the position of a tapped image or video row; while it is null, taps do nothing because
     * onClick is reached through a safe call.
     */
    var listener: RecyclerViewItemClickListener? = null

    companion object {
        /**
         * These two values are the only ones getItemViewType returns, and both onCreateViewHolder
         * and onBindViewHolder switch on them.
         */
        const val typeImageVideo = 0
        const val typeAudio = 1
    }

    class ImageVideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivPicVideo: ImageView = itemView.findViewById(R.id.ivPicVideo)

        fun bind(model: MediaDataModel, context: Context) {

            val file = File(model.path)
            // A path with no file on disk skips the image load and clears what the row showed.
            if (file.exists()) {
                Glide.with(context).load(Uri.fromFile(file)).into(ivPicVideo)
            } else {
                Glide.with(context).clear(ivPicVideo)
            }

        }
    }

    class AudioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tvTitle)

        fun bind(model: MediaDataModel, context: Context) {

            val file = File(model.path)
            // A missing file sets the title to an empty string, so a recycled row does not keep
            // the previous item's title.
            if (file.exists()) {
                title.text = model.title
            } else {
                title.text = ""
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            typeImageVideo -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.images_item_rows, parent, false)
                ImageVideoViewHolder(view)
            }

            typeAudio -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.audio_item_rows, parent, false)
                AudioViewHolder(view)
            }

            else -> {
                // This is reached only if a view type other than the two constants comes in.
                throw IllegalArgumentException("Invalid view type")
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun onAdapterClickListener(recyclerviewItemClickListener: RecyclerViewItemClickListener) {
        listener = recyclerviewItemClickListener
    }

    fun getItem(position: Int?): MediaDataModel {
        // A null position throws NullPointerException through !!, and an out-of-range one throws
        // IndexOutOfBoundsException.
        return list[position!!]
    }

    override fun getItemViewType(position: Int): Int {
        val item = list[position]
        // For example, "audio/mpeg" gives typeAudio (1) and "image/jpeg" gives typeImageVideo (0).
        // Any unlisted type, such as "image/png", falls to typeAudio and gets the title-only row.
        return when (item.type) {
            "audio/mpeg" -> typeAudio
            "video/mp4" -> typeImageVideo
            "image/jpeg" -> typeImageVideo
            else -> typeAudio
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = list[position]
        // The type is derived again from the same item, so the holder cast matches the class that
        // onCreateViewHolder built for this type.
        when (getItemViewType(position)) {
            typeImageVideo -> {
                (holder as ImageVideoViewHolder).bind(currentItem, context)
                // Passes only the position, so delete and fromHistory take their default of false.
                // The position is the one in effect when the row was bound.
                holder.ivPicVideo.setOnClickListener {
                    listener?.onClick(position)
                }
            }

            typeAudio -> {
                (holder as AudioViewHolder).bind(currentItem, context)
            }
        }
    }

}
