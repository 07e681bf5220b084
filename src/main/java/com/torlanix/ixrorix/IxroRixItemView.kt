/*
 * Builds a vertical card in code: a 96dp-square picture first, then the name, brand and height
 * lines in that order. Callers fill it through the setters; padding is given in dp and text sizes
 * in sp.
 */
package com.torlanix.ixrorix

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import image.ImageLoader

/** A staff member's card on the staff board: picture, brand, height and name. */
class IxroRixItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val image = ImageView(context)
    private val brandName = TextView(context)
    private val staffHeight = TextView(context)
    private val staffName = TextView(context)

    init {
        orientation = VERTICAL
        addView(image, LayoutParams(dp(96f), dp(96f)))
        // Added after the picture in this order, so the name sits directly under it.
        listOf(staffName, brandName, staffHeight).forEach { addView(it) }
    }

    /**
     * Scales by the screen density and truncates; for example 96dp at density 2.0 gives 192px.
     */
    private fun dp(value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()

    /**
     * Each side is converted from dp to whole pixels before it is applied.
     */
    fun setContentPadding(left: Float, top: Float, right: Float, bottom: Float) =
        setPadding(dp(left), dp(top), dp(right), dp(bottom))

    /** The text sizes (sp) of the name, the brand and the height. */
    fun setIconSize(name: Float, brand: Float, height: Float) {
        staffName.textSize = name
        brandName.textSize = brand
        staffHeight.textSize = height
    }

    /**
     * The url, null included, is handed to ImageLoader as is.
     */
    fun setImage(url: String?) = ImageLoader.with(context).load(url, image)

    fun setBrandName(name: String?) {
        brandName.text = name
    }

    fun setStaffHeight(height: String?) {
        staffHeight.text = height
    }

    fun setStaffName(name: String?) {
        staffName.text = name
    }
}
