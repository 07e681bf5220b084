/*
 * Shows the coupons as ticket views that all share one CountdownManager, so every ticket is driven
 * by the same once-a-second tick. setCoupons replaces the whole list and redraws every row.
 * Tickets are filled only after setPresenter has been called; before that, binding only records
 * the view.
 */
package e9

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.data.model.ecoupon.v2.Coupon
import com.torlanix.module.coupon.ui.view.ticket.CouponTicketView
import countdown.CountdownManager
import r3.ViewCache

/** The coupons as tickets, counting down on one shared clock; the presenter fills them in and takes their taps. */
class CouponAdapter(private val viewCache: ViewCache, private val isSelectMode: Boolean) :
    RecyclerView.Adapter<CouponAdapter.Holder>() {
    val coupons = ArrayList<Coupon>()
    private val countdownManager = CountdownManager()
    private var presenter: ListPresenter? = null

    class Holder(val ticket: CouponTicketView) : RecyclerView.ViewHolder(ticket)

    fun setPresenter(presenter: ListPresenter) {
        this.presenter = presenter
    }

    fun setCoupons(list: List<Coupon>) {
        coupons.clear()
        coupons.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(CouponTicketView(parent.context).apply { setCountdownManager(countdownManager) })

    override fun getItemCount() = coupons.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val coupon = coupons[position]
        // Records the ticket under the coupon's id so it can be found by coupon. A recycled ticket
        // is recorded again under the new coupon's id, and its earlier entry is not removed here.
        viewCache.views[coupon.couponId.toString()] = holder.ticket
        presenter?.bind(holder.ticket, coupon, isSelectMode)
    }
}
