/*
 * Shows a list of VideoModelClass items in a RecyclerView, one row per item, with each row's text
 * set to the item's uri. Row count and order come straight from the list passed in. A tapped row
 * is reported by its position to the listener set through onAdapterClickListener, and that
 * listener calls getItem to turn the position back into the model.
 */
package com.garbenia.cast_to_tv_chrome_cast.activities.modules.web.vm

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.screenmirroringapp.R
import com.garbenia.cast_to_tv_chrome_cast.activities.modules.home.RecyclerViewItemClickListener
import com.garbenia.cast_to_tv_chrome_cast.activities.modules.web.VideoModelClass

class VideoListAdapter(private val list: ArrayList<VideoModelClass>, private var context: Context) :
    RecyclerView.Adapter<VideoListAdapter.ViewHolder>() {
    /**
     * Null until onAdapterClickListener is called; rows tapped before then do nothing because of
     * the safe call in onBindViewHolder.
     */
    var listener: RecyclerViewItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.videos_item_row, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun onAdapterClickListener(recyclerviewItemClickListener: RecyclerViewItemClickListener) {
        listener = recyclerviewItemClickListener
    }

    /**
     * The position must be non-null and inside the list: the !! throws on null and the list throws
     * on an out-of-range index.
     */
    fun getItem(position: Int?): VideoModelClass {
        return list[position!!]
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(list[position], context)
        // The click handler captures the position from this bind, so it reports the index the row
        // had when it was last bound.
        viewHolder.layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onClick(position)
            }
        })

    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        val layout: ConstraintLayout = v.findViewById(R.id.cvVideoLink)
        val title: TextView = v.findViewById(R.id.tvVideoLink)

        fun bind(model: VideoModelClass, context: Context) {
            title.text = model.uri

        }
    }

}
