/*
 * Shows QuickModel entries, one row per entry with its title. A tap on a row's floating action
 * button is sent to a RecyclerViewItemClickListener as that row's position. The listener is set
 * with onAdapterClickListener, and getItem maps the reported position back to its entry.
 */
package com.garbenia.cast_to_tv_chrome_cast.activities.modules.web

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.example.screenmirroringapp.R
import com.example.screenmirroringapp.activities.browser.helperBrowser.QuickModel
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.garbenia.cast_to_tv_chrome_cast.activities.modules.home.RecyclerViewItemClickListener

import java.util.ArrayList

class QuickAdapter(private val list: ArrayList<QuickModel>, private var context: Context) : RecyclerView.Adapter<QuickAdapter.ViewHolder>() {
    /**
     * While this is null, taps on the button are ignored.
     */
    var listener : RecyclerViewItemClickListener? = null

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title : TextView = itemView.findViewById(R.id.tvTitleQuick)
        val layout : ConstraintLayout = itemView.findViewById(R.id.clQuick)
        val fab : FloatingActionButton = itemView.findViewById(R.id.fabQuick)

        fun bind(model : QuickModel, context: Context){
            title.text = model.title
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.quick_item_row, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun onAdapterClickListener(recyclerviewItemClickListener: RecyclerViewItemClickListener) {
        listener = recyclerviewItemClickListener
    }

    fun getItem(position: Int?): QuickModel{
        // A null position throws NullPointerException through !!, and an out-of-range one throws
        // IndexOutOfBoundsException.
        return list[position!!]
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = list[position]
        holder.bind(currentItem, context)

        // The click listener is replaced on every bind, so a recycled holder reports its current
        // position. onClick gets false for both delete and fromHistory.
        holder.fab.setOnClickListener {
            listener?.onClick(position)
        }
    }
}
