/*
 * RecyclerView adapter that mirrors the view model's store list. An observer tied to the given
 * lifecycle owner swaps in each emitted list and redraws every row. Each row shows a name and an
 * address, hides its pickup-time view and gets a click listener built from this adapter and the
 * row's position.
 */
package app.selectstore.pickup

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.core.R
import com.torlanix.px.selectstore.model.RetailStoreWrapper
import util.layoutInflater

internal class RetailStoreAdapter(
    lifecycleOwner: LifecycleOwner,
    val viewModel: RetailStorePickupListViewModel
) : RecyclerView.Adapter<RetailStoreViewHolder>() {

    /**
     * Empty until the first emission. The observer replaces the whole list and never edits it in
     * place.
     */
    var stores: List<RetailStoreWrapper> = arrayListOf()

    init {
        viewModel.retailStoreList.observe(
            lifecycleOwner,
            Observer {
                stores = it
                notifyDataSetChanged()
            }
        )
    }

    override fun getItemCount(): Int {
        return stores.size
    }

    override fun onBindViewHolder(holder: RetailStoreViewHolder, position: Int) {
        stores[position].run {
            holder.nameView.text = this.name
            holder.addressView.text = this.address
            holder.pickupTimeView.visibility = View.GONE
            // The listener reads stores at click time, so it indexes whichever list is current
            // then.
            holder.itemView.setOnClickListener(StoreItemClickListener(this@RetailStoreAdapter, position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RetailStoreViewHolder {
        val view = layoutInflater(parent.context)
            .inflate(R.layout.retail_store_pickup_item, parent, false)
        return RetailStoreViewHolder(view)
    }
}
