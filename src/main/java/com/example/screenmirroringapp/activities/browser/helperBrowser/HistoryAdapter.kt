/*
 * RecyclerView adapter that binds each HistoryTableModel's URL into a history_item_row. Row taps
 * and delete-icon taps go to one RecyclerViewItemClickListener, which receives only a position and
 * looks the model up again through getItem.
 */
package com.example.screenmirroringapp.activities.browser.helperBrowser

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.screenmirroringapp.R
import com.garbenia.cast_to_tv_chrome_cast.activities.modules.home.RecyclerViewItemClickListener

/**
 * Lists history URLs; each click it reports carries the fromHistory flag that its caller gave.
 */
class HistoryAdapter(
    private val list: ArrayList<HistoryTableModel>,
    private var context: Context,
    private val fromHistory: Boolean
) : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {

    /**
     * Stays null until onAdapterClickListener is called; the safe calls drop any tap made before
     * then.
     */
    var listener: RecyclerViewItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.history_item_row, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.url.text = list[position].url
        holder.layout.setOnClickListener {
            // The position is captured when the row is bound. After a removal, rows that are not
            // rebound still report their old index, which is why the caller also notifies the
            // changed range.
            listener?.onClick(position, fromHistory = fromHistory)
        }
        holder.delete.setOnClickListener {
            listener?.onClick(position, delete = true, fromHistory = fromHistory)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun onAdapterClickListener(recyclerviewItemClickListener: RecyclerViewItemClickListener) {
        this.listener = recyclerviewItemClickListener
    }

    /**
     * Throws through !! on a null position, and through the list on a position outside 0 until
     * size.
     */
    fun getItem(position: Int?): HistoryTableModel {
        return list[position!!]
    }

    /**
     * Looks up the three views once per inflated row, so that binding only sets text and
     * listeners.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout: ConstraintLayout = itemView.findViewById(R.id.clHistory)
        val url: TextView = itemView.findViewById(R.id.tvUrl)
        val delete: ImageView = itemView.findViewById(R.id.ivDelete)
    }
}
