package rewarditem

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.core.R
import com.torlanix.data.model.reward.RewardPointStoreList
import image.ImageLoader

/** The reward activity's header row: its texts, both date ranges, the stores taking part and their location link. */
class RewardDetailItem(
    val name: String?,
    val description: String?,
    val takeDate: String,
    val exchangeDate: String,
    val note: String?,
    val stores: List<RewardPointStoreList>?,
    val onLocationClick: () -> Unit
) {
    fun bind(view: View) {
        val res = view.resources
        view.findViewById<TextView>(R.id.reward_detail_name).text = name
        view.findViewById<TextView>(R.id.reward_detail_description).text = description
        view.findViewById<TextView>(R.id.reward_detail_take_date).text = res.getString(R.string.reward_take_date, takeDate)
        view.findViewById<TextView>(R.id.reward_detail_exchange_date).text = res.getString(R.string.reward_exchange_date, exchangeDate)
        view.findViewById<TextView>(R.id.reward_detail_note).text = note
        view.findViewById<TextView>(R.id.reward_detail_stores).text = stores.orEmpty().joinToString("\n") { it.name.orEmpty() }
        view.findViewById<View>(R.id.reward_detail_location).setOnClickListener { onLocationClick() }
    }
}

/** A gift row: picture, name and points; a gift the member's points don't cover says so. */
class RewardGiftItem(
    val name: String?,
    val imageUrl: String?,
    val point: Int,
    val isReachable: Boolean,
    val onClick: () -> Unit,
    val barCode: String?,
    val barCodeTypeDef: String?
) {
    fun bind(view: View) {
        view.findViewById<TextView>(R.id.reward_gift_name).text = name
        view.findViewById<TextView>(R.id.reward_gift_point).text = view.resources.getString(R.string.reward_gift_point, point)
        view.findViewById<View>(R.id.reward_gift_not_enough).visibility = if (isReachable) View.GONE else View.VISIBLE
        // Gift pictures come without a scheme, as the location reward screen reads them.
        ImageLoader.with(view.context).load("https:$imageUrl", view.findViewById<ImageView>(R.id.reward_gift_image))
        view.setOnClickListener { onClick() }
    }
}
