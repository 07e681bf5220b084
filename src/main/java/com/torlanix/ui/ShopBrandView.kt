package com.torlanix.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

/** The shop's brand strip over the tabs: the shop's name; it opens the shop's pages from its activity. */
class ShopBrandView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    private var navigatorActivity: Activity? = null

    init {
        gravity = Gravity.CENTER
    }

    fun setNavigatorActivity(activity: Activity?) {
        navigatorActivity = activity
        // The name is read when the activity is set. An absent key shows empty text.
        text = context.getSharedPreferences("com.torlanix.ShopInfo", Context.MODE_PRIVATE)
            .getString("com.torlanix.shopinfo.key", "")
    }
}
