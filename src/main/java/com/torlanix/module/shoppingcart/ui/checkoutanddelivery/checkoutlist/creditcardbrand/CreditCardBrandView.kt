package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.checkoutlist.creditcardbrand

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** The card brands a pay type takes, in a row (each brand by its name), 8dp and `spacing` more pixels apart. */
class CreditCardBrandView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    fun setData(brands: List<String>, spacing: Int) {
        // Clears the previous brands, so calling setData again replaces the row instead of adding
        // to it.
        removeAllViews()
        brands.forEachIndexed { index, brand ->
            val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            // Only brands after the first get a start margin. For example, spacing 4 at density 2
            // gives 4 + 16 = 20 px.
            if (index > 0) params.marginStart = spacing + (8 * resources.displayMetrics.density).toInt()
            addView(TextView(context).apply { text = brand }, params)
        }
    }
}
