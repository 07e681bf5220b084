/*
 * Shows a list of PromoteListItem cells in two layouts. A SalePageShort datum gets the sale-page
 * cell, and any other datum gets a title cell with its toString. getItemViewType picks the layout
 * for onCreateViewHolder, and onBindViewHolder checks the datum's type again to fill the cell.
 */
package xc

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import appres.IdRes
import appres.LayoutIds
import cart.AddToCartSource
import com.torlanix.data.model.salepage.SalePageShort
import image.ImageLoader
import navigation.SalePageActionHelper
import zc.PromoteListItem

/** A promotion-engine tab's cells: sale pages (a tap opens one) and section titles. */
class PromoteSalePageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning or editing this list does not redraw anything by itself, because the adapter calls
     * no notify method of its own.
     */
    var items: ArrayList<PromoteListItem<*>> = arrayListOf()

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = if (items[position].data is SalePageShort) SALE_PAGE else TITLE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == SALE_PAGE) LayoutIds.promotion_detail_salepage else LayoutIds.promotion_detail_title
        // An anonymous holder is enough, because binding looks up each view by id every time.
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (val data = items[position].data) {
            is SalePageShort -> {
                view.findViewById<TextView>(IdRes.salepage_title).text = data.Title
                // A null Price sets null as the text, and a TextView shows that as empty.
                view.findViewById<TextView>(IdRes.salepage_price).text = data.Price?.let { "NT$" + it.toPlainString() }
                ImageLoader.with(view.context).load(data.PicUrl, view.findViewById<ImageView>(IdRes.salepage_image))
                // The listener is set again on every bind, so a recycled cell opens the sale page
                // it shows now.
                view.setOnClickListener { SalePageActionHelper.create(AddToCartSource.DEFAULT, data.SalePageId).navigate(it.context, null) }
            }
            else -> view.findViewById<TextView>(IdRes.promotion_title_text).text = data?.toString()
        }
    }

    companion object {
        private const val SALE_PAGE = 1
        private const val TITLE = 2
    }
}
