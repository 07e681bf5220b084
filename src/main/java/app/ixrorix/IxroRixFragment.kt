/*
 * Shows the staff board as a list of text rows under three filter tabs. When the view is created
 * it observes two LiveData streams of BoardListViewModel, then asks for the first page together
 * with the filter options. The options stream fills up to three tabs, each with a dropdown of that
 * option's values. Tapping a value stores it as the matching view-model filter, closes the
 * dropdowns and fetches the list again. The list stream rebuilds every row: a header with the
 * total, or a work's staff name that opens the work's detail.
 */
package app.ixrorix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.core.R
import app.data.ixrorix.model.IxroRixFilter
import app.navigator.openWorkDetail
import com.torlanix.ixrorix.order.DropdownLayout

/**
 * The staff board list (the smallest screen its list parts serve). It loads the
 * first page and the filter options; each of the three tabs opens its indicator with an option's
 * values, and a picked value filters the list. A work opens its detail.
 */
class IxroRixFragment : Fragment() {
    /**
     * Set in onCreateView; the tab and indicator lookups read it, so calling them before the view
     * exists throws.
     */
    private lateinit var root: View

    /**
     * Built on first use and kept by ViewModelProvider for this fragment, so the same view model
     * outlives configuration changes; the factory gives it a new IxroRixListRepository.
     */
    private val viewModel: BoardListViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = BoardListViewModel(IxroRixListRepository()) as T
        }).get(BoardListViewModel::class.java)
    }

    /**
     * Tab view ids by position: index i goes with indicators()[i] and options[i].
     */
    private val tabs = intArrayOf(R.id.ixrorix_tab_first, R.id.ixrorix_tab_second, R.id.ixrorix_tab_third)
    /**
     * The options shown, at most three; an option's position decides which view-model filter a
     * pick sets.
     */
    private var options: List<IxroRixFilter> = emptyList()

    fun tabBar(): View = root.findViewById(R.id.ixrorix_tab_bar)
    fun firstIndicator(): DropdownLayout = root.findViewById(R.id.ixrorix_first_indicator)
    fun secondIndicator(): DropdownLayout = root.findViewById(R.id.ixrorix_second_indicator)
    fun thirdIndicator(): DropdownLayout = root.findViewById(R.id.ixrorix_third_indicator)
    private fun indicators() = listOf(firstIndicator(), secondIndicator(), thirdIndicator())

    private val filterListener = object : IxroRixFilterListener {
        override fun onFilterSelected(ixroRixFilter: IxroRixFilter) {
            // Matches the pick to its tab by option id. An id that is not among the options gives
            // -1, so no filter is set, but the list is still fetched again.
            when (options.indexOfFirst { it.id == ixroRixFilter.id }) {
                0 -> viewModel.firstFilter = ixroRixFilter
                1 -> viewModel.secondFilter = ixroRixFilter
                2 -> viewModel.thirdFilter = ixroRixFilter
            }
            indicators().forEach { it.close(null) }
            viewModel.fetchIxroRixList(FetchType.NORMAL)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.fragment_ixrorix, container, false)
        tabBar().viewTreeObserver.addOnPreDrawListener(TabBarPreDrawListener(this))
        // Each tab opens or closes only its own dropdown.
        tabs.forEachIndexed { i, id -> root.findViewById<View>(id).setOnClickListener { indicators()[i].toggle(null) } }
        val list = root.findViewById<LinearLayout>(R.id.ixrorix_list)
        viewModel.ixroRixList.observe(viewLifecycleOwner) { data ->
            list.removeAllViews()
            data.ixroRixList.forEach { item ->
                list.addView(TextView(requireContext()).apply {
                    setPadding(0, 16, 0, 16)
                    when (item) {
                        is IxroRixItem.IxroRixHeaderItem -> text = getString(R.string.staff_board_list_total, item.total)
                        is IxroRixItem.IxroRixCmsItem -> {
                            text = item.item.staffName
                            setOnClickListener { openWorkDetail(item.item.workId, item.item.primaryId).navigate(context) }
                        }
                    }
                })
            }
        }
        viewModel.headerLiveData.observe(viewLifecycleOwner) { filterOptions ->
            options = filterOptions?.filters.orEmpty().take(3)
            options.forEachIndexed { i, option ->
                root.findViewById<TextView>(tabs[i]).text = option.id
                // The dropdown content must be a LinearLayout; otherwise the cast throws.
                val content = indicators()[i].content as LinearLayout
                content.removeAllViews()
                option.values.orEmpty().forEach { value ->
                    content.addView(TextView(requireContext()).apply {
                        text = value
                        setPadding(32, 24, 32, 24)
                        // A pick carries only the tapped value, with the option's id and type, so
                        // each tab filters by one value at a time.
                        setOnClickListener { filterListener.onFilterSelected(IxroRixFilter(option.id, listOf(value), option.type)) }
                    })
                }
            }
        }
        // Loads the first page together with the filter options; later loads come from picks.
        viewModel.fetchIxroRixListAndFilter()
        return root
    }
}
