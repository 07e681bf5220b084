/*
 * Two RecyclerView adapters for address strings share one row builder, which makes a padded,
 * full-width TextView. HistoryAddressAdapter shows whatever list its owner assigns to items and
 * passes a tap to listener. AddressBookAdapter fills itself from AddressViewModel.historyData
 * while its lifecycle owner is active, and turns a tap into AddressViewModel.selectAddress.
 */
package address

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

class AddressRowHolder(val text: TextView) : RecyclerView.ViewHolder(text)

private fun row(parent: ViewGroup) = AddressRowHolder(TextView(parent.context).apply {
    setPadding(32, 24, 32, 24)
    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
})

/** The addresses taken before, as suggestions while typing; a tap hands the address to the listener. */
class HistoryAddressAdapter : RecyclerView.Adapter<AddressRowHolder>() {
    // Assigning a new list does not refresh the rows, so the caller must call notifyDataSetChanged
    // afterwards.
    var items: List<String> = emptyList()
    var listener: (String) -> Unit = {}

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = row(parent)

    override fun onBindViewHolder(holder: AddressRowHolder, position: Int) {
        val address = items[position]
        holder.text.text = address
        // The address is captured on each bind, so a recycled row reports the text it shows now.
        holder.text.setOnClickListener { listener(address) }
    }
}

/** The member's saved addresses (those taken before); a tap takes one. */
class AddressBookAdapter(owner: LifecycleOwner, private val viewModel: AddressViewModel) : RecyclerView.Adapter<AddressRowHolder>() {
    private var items: List<String> = emptyList()

    init {
        viewModel.historyData.observe(owner) {
            items = it
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = row(parent)

    override fun onBindViewHolder(holder: AddressRowHolder, position: Int) {
        val address = items[position]
        holder.text.text = address
        holder.text.setOnClickListener(View.OnClickListener { viewModel.selectAddress(address) })
    }
}
