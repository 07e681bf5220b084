package com.torlanix.staffboarddetail.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.ixrorix.detail.RelatedWorkClickListener
import com.torlanix.data.model.cms.model.data.CmsIxroRixItem

/** The works related to the one shown, one row each (its staff member); a tap goes to the listener. */
class IxroRixRelatedWorksView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    fun bind(works: List<CmsIxroRixItem>, listener: RelatedWorkClickListener, horizontal: Boolean) {
        // Orientation is reset on every bind, so the init value only holds until the first bind.
        orientation = if (horizontal) HORIZONTAL else VERTICAL
        // Cleared first, so binding again replaces the rows instead of adding to them.
        removeAllViews()
        works.forEach { work ->
            addView(TextView(context).apply {
                // Falls back to the work id when there is no staff name.
                text = work.staffName ?: work.workId
                setPadding(0, 16, 16, 16)
                setOnClickListener { listener.onItemClick(work) }
            })
        }
    }
}
