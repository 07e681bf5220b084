/*
 * Custom ConstraintLayout that inflates its status-section layout as its single child and exposes
 * that child's binding for callers to fill in.
 */
package com.torlanix.px.storestatussection

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import g7.RetailStoreStatusSectionBinding
import lj.NavigationClickListener
import appres.LayoutIds
import util.layoutInflater

class RetailStoreStatusSection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs, 0) {
    lateinit var binding: RetailStoreStatusSectionBinding

    init {
        val view = context.layoutInflater.inflate(LayoutIds.retail_store_status_section_view, this, false)
        addView(view)
        binding = RetailStoreStatusSectionBinding.bind(view)
        // Outside the layout editor the section starts GONE, so a caller must make it visible,
        // while editor previews stay shown and get no click listener.
        if (!isInEditMode) {
            visibility = GONE
            setOnClickListener(NavigationClickListener(context))
        }
    }
}
