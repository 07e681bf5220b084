package xc

import androidx.recyclerview.widget.GridLayoutManager
import com.torlanix.module.promotion.ui.v3.salepagelist.PromoteSalePageListFragment

/** Each cell takes the columns its item asks for. */
class PromoteSpanSizeLookup(private val fragment: PromoteSalePageListFragment) : GridLayoutManager.SpanSizeLookup() {
    /**
     * The position indexes the fragment's items, so that list must match the one the adapter
     * shows.
     */
    override fun getSpanSize(position: Int) = fragment.items[position].spanSize
}
