/*
 * Shows RewardDetailItem and RewardGiftItem rows in one list. Each row's view type is its layout
 * resource id, so onCreateViewHolder inflates that id directly, and the item binds its own view.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.R
import rewarditem.RewardDetailItem
import rewarditem.RewardGiftItem

/** The reward activity's rows: a RewardDetailItem header and RewardGiftItem gifts, each on its own layout. */
class GiftListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = mutableListOf<Any>()

    /**
     * Any item that is not a RewardDetailItem gets the gift layout.
     */
    override fun getItemViewType(position: Int) =
        if (items[position] is RewardDetailItem) R.layout.reward_detail_item else R.layout.reward_gift_item

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is RewardDetailItem -> item.bind(holder.itemView)
            is RewardGiftItem -> item.bind(holder.itemView)
        }
    }

    override fun getItemCount() = items.size
}
