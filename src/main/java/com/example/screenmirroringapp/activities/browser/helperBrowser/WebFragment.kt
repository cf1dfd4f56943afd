/*
 * Home screen of the in-app browser, with a search box, a fixed list of quick links and a history
 * list read through BookmarksVM. Each of these leads to the web view fragment, with the URL put in
 * a Bundle under WebViewFragment.textUrl. onViewCreated resets the search box, hides the host's
 * bars and sets up the search action, then calls initView to fill both lists. onClick gets taps
 * from both adapters and uses fromHistory to pick the source.
 */
package com.example.screenmirroringapp.activities.browser.helperBrowser

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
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
import com.garbenia.cast_to_tv_chrome_cast.activities.modules.web.QuickAdapter

@Suppress("DEPRECATION")
class WebFragment : Fragment(), RecyclerViewItemClickListener {
    private var textUrl: String? = null
    lateinit var adapter: QuickAdapter
    lateinit var adapterHistory: HistoryAdapter
    private var list = arrayListOf<QuickModel>()
    private var listHistory = arrayListOf<HistoryTableModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_web, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears any text left from an earlier visit. The casts that follow need a host that is a
        // WebActivity.
        requireView().findViewById<EditText>(R.id.etSearch).text.clear()
        (lifecycleActivity as WebActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        (lifecycleActivity as WebActivity).hideSearchBar()
        (lifecycleActivity as WebActivity).hideFilterSearchBar()

        requireView().findViewById<EditText>(R.id.etSearch)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // A search action is consumed even when the field is empty. Other actions return
                // false so default IME handling still runs.
                return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty query does nothing: no navigation, and the keyboard stays open.
                    if (requireView().findViewById<EditText>(R.id.etSearch)
                            .text.isNotEmpty()
                    ) {
                        val args = Bundle()
                        args.putString(
                            WebViewFragment.textUrl,
                            requireView().findViewById<EditText>(R.id.etSearch)
                                .text
                                .toString()
                        )
                        // Looks up the NavController of the activity's mainWebFragment container
                        // rather than the one for this fragment.
                        val navView =
                            Navigation.findNavController(
                                requireActivity(),
                                R.id.mainWebFragment
                            )
                        navView.navigate(
                            R.id.action_webFragment2_to_webViewFragment2,
                            args
                        )
                        AppUtils().hideKeyboard(requireView().findViewById<EditText>(R.id.etSearch))
                    }

                    true
                } else false
            }
        })

        initView()
    }

    private fun initView() {
        // Clearing first stops the quick links from piling up each time the view is recreated,
        // such as after coming back from the web view.
        list.clear()
        list.add(QuickModel(0, getString(R.string.google), "https://www.google.com.pk/"))
        list.add(QuickModel(0, getString(R.string.twitter)))
        list.add(QuickModel(0, getString(R.string.instagram)))
        list.add(QuickModel(0, getString(R.string.facebook)))


        adapter = QuickAdapter(list, requireContext())

        requireView().findViewById<RecyclerView>(R.id.rcvQuick).adapter = adapter
        adapter.onAdapterClickListener(this)

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // requireView in the callback only runs while a view exists.
        bookmarksVM.getHistoryFromRoom(requireContext())
            .observe(viewLifecycleOwner, object : Observer<ArrayList<HistoryTableModel>> {
                override fun onChanged(historyTableArrayList: ArrayList<HistoryTableModel>?) {
                    // A null or empty list leaves the history RecyclerView and adapterHistory as
                    // they were.
                    if (historyTableArrayList != null && historyTableArrayList.size != 0) {
                        // A new adapter is built for each emission, and this fragment is
                        // registered again as its click listener.
                        adapterHistory =
                            HistoryAdapter(historyTableArrayList, requireContext(), true)

                        requireView().findViewById<RecyclerView>(R.id.rcvHistoryHome).adapter =
                            adapterHistory
                        adapterHistory.onAdapterClickListener(this@WebFragment)
                    }
                }
            })
    }

    private fun clear() {
        // Clear the text in EditText
        requireView().findViewById<EditText>(R.id.etSearch).text.clear()
    }

    /**
     * History taps read adapterHistory, which is assigned only after a non-empty history list has
     * arrived. The delete flag is not read.
     */
    override fun onClick(position: Int, delete: Boolean, fromHistory: Boolean) {
        if (fromHistory) {
            val model = adapterHistory.getItem(position)
            val args = Bundle()
            args.putString(WebViewFragment.textUrl, model.url)

            val navView =
                Navigation.findNavController(requireActivity(), R.id.mainWebFragment)
            // Navigates by destination id, not by action. The URL of the tapped history row is
            // still passed as an argument.
            navView.navigate(
                R.id.webViewFragment2,
                args
            )
        } else {
            // Any quick-link tap opens the same fixed URL, whatever its position.
            val args = Bundle()
            args.putString(WebViewFragment.textUrl, "https://www.google.com.pk/")
            val navView =
                Navigation.findNavController(requireActivity(), R.id.mainWebFragment)
            navView.navigate(
                R.id.action_webFragment2_to_webViewFragment2,
                args
            )
        }
    }
    /**
     * Built on first use in initView and scoped to this fragment, so it lasts across view
     * recreation.
     */
    private val bookmarksVM by lazy {
        ViewModelProvider(this)[BookmarksVM::class.java]
    }

}
