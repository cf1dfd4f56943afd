/*
 * Shows the stored browsing history inside WebActivity. On view creation it hides the search bar
 * and retitles the toolbar, then observes BookmarksVM's history LiveData and builds a new adapter
 * on each emission. Taps come back through onClick: a delete removes the row from Room and from
 * the shared list, and any other tap opens the URL in the web view destination of the activity's
 * navigation graph.
 */
package com.example.screenmirroringapp.activities.browser.helperBrowser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.example.screenmirroringapp.R
import com.example.screenmirroringapp.activities.browser.WebActivity
import com.example.screenmirroringapp.utils.lifecycleActivity
import com.garbenia.cast_to_tv_chrome_cast.activities.modules.home.RecyclerViewItemClickListener
import com.garbenia.cast_to_tv_chrome_cast.activities.modules.web.WebViewFragment

class HistoryFragment : Fragment(), RecyclerViewItemClickListener {

    private lateinit var adapter: HistoryAdapter
    /**
     * This is the same instance the adapter holds, so removing an item here also lowers the
     * adapter's item count.
     */
    private var list: ArrayList<HistoryTableModel> = ArrayList()

    /**
     * Lazy, so the ViewModel is fetched on first use after the fragment is attached.
     */
    private val bookmarksVM by lazy {
        ViewModelProvider(this).get(BookmarksVM::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (lifecycleActivity as WebActivity).hideSearchBar()
        (lifecycleActivity as WebActivity).findViewById<Toolbar>(R.id.toolbar_web).title = getString(R.string.history)
        (lifecycleActivity as WebActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)

        // Observing with viewLifecycleOwner ends the subscription when the view is destroyed, so a
        // recreated view does not collect duplicate observers.
        bookmarksVM.getHistoryFromRoom(requireContext()).observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            list = it
            // The second argument, true, sets fromHistory in every click this adapter reports.
            adapter = HistoryAdapter(list, requireContext(), true)
            requireView().findViewById<RecyclerView>(R.id.rcvHistory).adapter = adapter
            adapter.onAdapterClickListener(this)
        })
    }

    override fun onClick(position: Int, delete: Boolean, fromHistory: Boolean) {
        // adapter is lateinit, but a click can only come from a row that the adapter bound, so it
        // is set by then.
        val item = adapter.getItem(position)

        if (delete) {
            bookmarksVM.deleteHistory(requireContext(), item)
            list.remove(item)
            // The range from position to the end is then marked changed, so the rows below rebind
            // and capture their new, shifted positions in their click listeners.
            adapter.notifyItemRemoved(position)
            adapter.notifyItemRangeChanged(position, list.size)
        } else {
            val bundle = Bundle()
            // The URL is passed under the WebViewFragment.textUrl key of the navigation arguments.
            bundle.putString(WebViewFragment.textUrl, item.url)
            Navigation.findNavController(requireActivity(), R.id.mainWebFragment)
                .navigate(R.id.webViewFragment2, bundle)
        }
    }
}
