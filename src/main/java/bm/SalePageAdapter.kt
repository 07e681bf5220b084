/*
 * Binds a mutable list of sale pages to rows inflated from trace_sale_page_item, each showing the
 * title, a price prefixed with NT$ and a picture loaded through ImageLoader. A row tap reports the
 * item and its position at tap time to the listener. Swipes reach the same listener through
 * SwipeToRemoveCallback, which reads the public listener property. DiffUtilCallback compares an
 * old and a new list so that callers can turn a replacement into row-by-row updates.
 */
package bm

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.core.R
import image.ImageLoader
import t6.SalePageItem

/** Sale pages as rows (picture, title, price); taps and swipes go to the listener. */
class SalePageAdapter(
    val listener: SalePageAdapterListener,
    private val fragment: Fragment,
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<SalePageAdapter.Holder>() {

    interface SalePageAdapterListener {
        fun onItemSwiped(view: RecyclerView.ViewHolder?, position: Int)
        fun onItemClick(salePageItem: SalePageItem?, position: Int)
    }

    /**
     * Read by getItemCount and onBindViewHolder. The default setter sends no notification, so
     * callers that replace or edit the list must notify the adapter themselves.
     */
    var list: MutableList<SalePageItem> = ArrayList()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.trace_item_image)
        val title: TextView = view.findViewById(R.id.trace_item_title)
        val price: TextView = view.findViewById(R.id.trace_item_price)
    }

    /** Compares two lists by sale page id, then by contents. */
    inner class DiffUtilCallback(private val newList: List<SalePageItem>, private val oldList: List<SalePageItem>) :
        DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size
        override fun getNewListSize() = newList.size
        /**
         * Rows with the same sale page id count as one row, so a changed title or price updates
         * that row in place instead of removing it and inserting it again.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition].salePageId == newList[newItemPosition].salePageId
        /**
         * Relies on SalePageItem's equals to decide whether a kept row needs to be bound again.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.trace_sale_page_item, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        holder.title.text = item.title
        // A null price gives setText(null), which shows an empty line. toPlainString avoids
        // exponent notation, so a value such as 1E+3 shows as NT$1000.
        holder.price.text = item.price?.let { "NT$" + it.toPlainString() }
        ImageLoader.with(fragment.context).load(item.picUrl, holder.image)
        // adapterPosition is read when the tap happens, so the index stays right after rows above
        // have been inserted or removed. It is NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener { listener.onItemClick(item, holder.adapterPosition) }
    }
}
