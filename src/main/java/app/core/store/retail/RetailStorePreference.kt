package app.core.store.retail

import android.content.Context

/** The retail store the customer picked, and whether the selector still shows its bubble hint. */
class RetailStorePreference private constructor(context: Context) {
    private val preferences = context.getSharedPreferences("com.torlanix.retailstore", Context.MODE_PRIVATE)

    fun selectedStoreId(): Int? = preferences.getInt("selectedStoreId", -1).takeIf { it >= 0 }

    val storeName: String
        get() = preferences.getString("storeName", "") ?: ""

    val isBubbleHintEnabled: Boolean
        get() = preferences.getBoolean("bubbleHintEnabled", true)

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = RetailStorePreference(context.applicationContext)
    }
}
