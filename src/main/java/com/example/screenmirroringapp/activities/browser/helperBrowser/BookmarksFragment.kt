/*
 * Shows the stored bookmarks in a list and lets the user delete one or open it in the web view.
 * When the view is created, it reshapes the host WebActivity's bar, then observes the bookmarks
 * LiveData from BookmarksVM. Each non-null emission replaces the list and installs a fresh
 * BookmarksAdapter, which reports taps back through onClick.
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

class BookmarksFragment : Fragment(), RecyclerViewItemClickListener {

    private lateinit var adapter: BookmarksAdapter
    private var list : ArrayList<BookmarksTableModel> = ArrayList()

    /**
     * Created lazily on first use and scoped to this fragment, so it survives configuration
     * changes.
     */
    private val bookmarksVM by lazy {
        ViewModelProvider(this).get(BookmarksVM::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_bookmarks, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (lifecycleActivity as WebActivity).hideSearchBar()
        (lifecycleActivity as WebActivity).findViewById<Toolbar>(R.id.toolbar_web).title = getString(R.string.bookmarks)
        (lifecycleActivity as WebActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)

        // Observed with viewLifecycleOwner so updates stop when the view is destroyed; each update
        // builds a new adapter around the emitted list.
        bookmarksVM.getBookmarksFromRoom(requireContext()).observe(viewLifecycleOwner, Observer {
            list.clear()
            if(it == null)
                return@Observer

            else {
                list = it
                adapter = BookmarksAdapter(list, requireContext())
                requireView().findViewById<RecyclerView>(R.id.rcvBookmarks).adapter = adapter
                adapter.onAdapterClickListener(this)
            }
        })

    }

    override fun onClick(position: Int, delete: Boolean, fromHistory: Boolean) {

        // The adapter is assigned and registered before it can call back here, so it is
        // initialized by the time a click arrives.
        val item = adapter.getItem(position)

        if(delete){
            bookmarksVM.deleteBookmark(requireContext(), item)
            // The row is taken out of the local list straight away rather than waiting for the
            // next emission.
            list.remove(item)
            adapter.notifyItemRemoved(position)
            // Rebinds the rows from the removed position onward, so their shifted positions match
            // what they report on the next click.
            adapter.notifyItemRangeChanged(position, list.size)
        }
        else {
            val bundle = Bundle()
            // The bookmark's desc is passed as the address the web view fragment loads.
            bundle.putString(WebViewFragment.textUrl, item.desc)

            val navController =
                Navigation.findNavController(requireActivity(), R.id.mainWebFragment)
            navController.navigate(R.id.webViewFragment2, bundle)

        }

    }

}
