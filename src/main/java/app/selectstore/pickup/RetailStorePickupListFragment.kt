/*
 * Shows the pickup stores and a search box. onCreate gets the view model, onCreateView finds the
 * views, and onViewCreated attaches the search watcher, the adapter and four state observers to
 * the view lifecycle. onStart then requests the list. pickupListTitle and emptyViewGroup are
 * public so that PickupStateObserver can change their visibility.
 */
package app.selectstore.pickup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.R
import com.torlanix.base.views.appcompat.ActionBarFragment
import app.core.base.util.setTextWatcher
import com.torlanix.base.views.appcompat.ClearableEditText
import com.torlanix.px.selectstore.SelectRetailStoreActivity

class RetailStorePickupListFragment : ActionBarFragment() {

    private lateinit var rootView: View
    private lateinit var retailStoreSearch: ClearableEditText
    lateinit var pickupListTitle: TextView
    private lateinit var recyclerView: RecyclerView
    lateinit var emptyViewGroup: Group
    private lateinit var adapter: RetailStoreAdapter
    private lateinit var viewModel: RetailStorePickupListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment rather than to its view, so the same view model serves each
        // recreated view, and the adapter and observers attach to it again.
        val factory = ViewModelProvider(this)
        viewModel = factory.get(RetailStorePickupListViewModel::class.java)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The title is always set. Showing navigation and refreshing the action bar happen only
        // when the host is SelectRetailStoreActivity; any other host skips both.
        this.setActionBarTitle(getString(R.string.actionbar_title_select_retail_store_hour_delivery))
        (this.context as? SelectRetailStoreActivity)?.apply {
            setNavigationVisible(true)
            updateActionBar()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView =
            inflater.inflate(
                R.layout.retail_store_pickup_list_fragment,
                container,
                false
            )
        retailStoreSearch = rootView.findViewById(
            R.id.retail_store_pickup_list_search
        )
        pickupListTitle = rootView.findViewById(
            R.id.retail_store_pickup_list_title
        )
        emptyViewGroup = rootView.findViewById(
            R.id.retail_store_pickup_list_empty_view
        )
        recyclerView = rootView.findViewById(R.id.retail_store_pickup_list_recycler_view)
        // Without this call the fragment's onCreateOptionsMenu is not invoked, so the title above
        // would not be set.
        setHasOptionsMenu(true)
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, including a return from the map or from the background, so the
        // list is requested each time.
        viewModel.fetchRetailStoreList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val callback: (String) -> Unit = {
            viewModel.searchRetailStore(it)
        }
        // Each text change reported by the watcher goes to searchRetailStore, with this fragment
        // and 250L passed as its other arguments.
        retailStoreSearch.setTextWatcher(this, 250L, callback)

        recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter observes the view model itself, so it must be created after the view model
        // is set in onCreate. It and the observers below are bound to this view, so a view made
        // again (back from the map) does not add to the old ones.
        adapter = RetailStoreAdapter(viewLifecycleOwner, viewModel)
        recyclerView.adapter = adapter
        // The number given to each PickupStateObserver selects its branch and must fit the stream:
        // 0 for the map event, 1 for the empty view, 2 for the title, 3 for going back.
        viewModel.goToMapEvent.value.observe(
            viewLifecycleOwner,
            PickupStateObserver(0, this)
        )

        viewModel.listStateVisibility.value.observe(
            viewLifecycleOwner,
            PickupStateObserver(1, this)
        )

        viewModel.titleStateVisibility.value.observe(
            viewLifecycleOwner,
            PickupStateObserver(2, this)
        )

        viewModel.goBackEvent.value.observe(
            viewLifecycleOwner,
            PickupStateObserver(3, this)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Resource id of the pickup tab's label, readable without a fragment instance.
         */
        val pickupTabTextRes =
            R.string.select_retail_store_tab_text_pickup
    }
}
