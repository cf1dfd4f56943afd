/*
 * Binds bookmark rows, each showing a title and a description, into a RecyclerView. Row taps and
 * delete-icon taps are reported through a single RecyclerViewItemClickListener as the row
 * position, with a delete flag for the icon. The caller then uses getItem to resolve that position
 * back to a BookmarksTableModel.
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

class BookmarksAdapter(private val list: ArrayList<BookmarksTableModel>, private var context: Context) : RecyclerView.Adapter<BookmarksAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.bookmarks_item_row, parent, false))
    }

    /**
     * The click lambdas capture the position from this bind call and read listener only when
     * clicked, so a listener set later still receives clicks, and a null listener silently drops
     * them.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position], context)

        holder.layout.setOnClickListener {
            listener?.onClick(position)
        }

        holder.delete.setOnClickListener {
            // The same callback serves both actions; delete = true is what separates removal from
            // opening the bookmark.
            listener?.onClick(position, delete = true)
        }

    }

    override fun getItemCount(): Int {
        return list.size
    }

    var listener: RecyclerViewItemClickListener? = null

    fun onAdapterClickListener(recyclerviewItemClickListener: RecyclerViewItemClickListener) {
        this.listener = recyclerviewItemClickListener
    }

    /**
     * Position must be non-null, since the !! throws NullPointerException on null; an out-of-range
     * index throws from ArrayList.
     */
    fun getItem(position: Int?): BookmarksTableModel {
        return list[position!!]
    }

    /**
     * Looks up the four views once per holder, so rebinding only sets text.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val layout : ConstraintLayout = itemView.findViewById(R.id.clBookmarks)
        val title = itemView.findViewById<TextView>(R.id.tvTitle)
        val desc = itemView.findViewById<TextView>(R.id.tvDesc)
        val delete = itemView.findViewById<ImageView>(R.id.ivDelete)

        fun bind(model: BookmarksTableModel, context: Context) {

            title.text = model.title
            desc.text = model.desc

        }
    }
}
