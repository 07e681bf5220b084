/*
 * Stacks a padded count line above a vertical list of coupons. showCoupons fills the list only
 * after setupAdapter has given it an adapter; without one, only the count changes. The view model
 * and presenter setters only store their objects.
 */
package k9

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.StringResources
import analytics.AnalyticsTracker
import com.torlanix.data.model.ecoupon.v2.Coupon
import com.torlanix.module.coupon.ui.my.HeaderPresenter
import e9.CouponAdapter
import j9.CouponMainViewModel

/** The member's coupon list: how many there are, then the tickets. */
class CouponMainView(context: Context) : LinearLayout(context) {
    /** Sends the screen's name to the analytics. */
    class ScreenTracker {
        /**
         * Only the name is reported; the other three arguments go out as null, null and false.
         */
        fun trackScreenName(name: String) = AnalyticsTracker.getInstance().trackScreenView(name, null, null, false)
    }

    @JvmField
    val screenTracker = ScreenTracker()
    private var viewModel: CouponMainViewModel? = null
    private var presenter: HeaderPresenter? = null
    private var adapter: CouponAdapter? = null
    private val count = TextView(context)
    private val list = RecyclerView(context)

    init {
        orientation = VERTICAL
        // This is 12 dp converted to pixels; at a density of 2.0 it gives 24 px of padding on each
        // side.
        val padding = (12 * resources.displayMetrics.density).toInt()
        count.setPadding(padding, padding, padding, padding)
        list.layoutManager = LinearLayoutManager(context)
        addView(count, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setViewModel(viewModel: CouponMainViewModel) {
        this.viewModel = viewModel
    }

    fun setPresenter(presenter: HeaderPresenter) {
        this.presenter = presenter
    }

    fun setupAdapter(adapter: CouponAdapter) {
        this.adapter = adapter
        list.adapter = adapter
    }

    fun showCoupons(coupons: List<Coupon>, total: Int) {
        // The count shows total as passed in, not the size of coupons.
        count.text = context.getString(StringResources.my_coupon_count, total)
        adapter?.setCoupons(coupons)
    }
}
