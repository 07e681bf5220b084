/*
 * Holds one pickup row's three text views, found once when the holder is created rather than on
 * every bind.
 */
package app.selectstore.pickup

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.R

internal class RetailStoreViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    val nameView: TextView = itemView.findViewById(R.id.retail_store_pickup_item_name)
    val addressView: TextView = itemView.findViewById(R.id.retail_store_pickup_item_address)
    val pickupTimeView: TextView = itemView.findViewById(R.id.retail_store_pickup_item_pickup_time)
}
