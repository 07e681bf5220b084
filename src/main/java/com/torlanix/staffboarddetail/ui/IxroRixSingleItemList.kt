/*
 * Builds a vertical list of tappable text rows, one per item, each passing its item to the click
 * listener.
 */
package com.torlanix.staffboarddetail.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.core.data.staffboard.StaffBoardSingleItem
import app.ixrorix.detail.SingleItemClickListener

/** The products a work is made of, one row each; a tap goes to the listener. */
class IxroRixSingleItemList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    fun bind(items: List<StaffBoardSingleItem>, listener: SingleItemClickListener) {
        // Clearing the old rows first makes bind replace them, so a second call does not append
        // duplicate rows.
        removeAllViews()
        items.forEach { item ->
            addView(TextView(context).apply {
                text = item.title
                // Padding is in pixels, not dp.
                setPadding(0, 16, 0, 16)
                setOnClickListener { listener.onItemClick(item) }
            })
        }
    }
}
