package app.core.store.retail

import android.content.Context

/** The retail store the customer picked, and whether the selector still shows its bubble hint. */
class RetailStorePreference private constructor(context: Context) {
    private val preferences = context.getSharedPreferences("com.torlanix.retailstore", Context.MODE_PRIVATE)

    /**
     * -1 is stored for none. Any negative id reads as no selection and gives null.
     */
    fun selectedStoreId(): Int? = preferences.getInt("selectedStoreId", -1).takeIf { it >= 0 }

    val storeName: String
        get() = preferences.getString("storeName", "") ?: ""

    val isBubbleHintEnabled: Boolean
        get() = preferences.getBoolean("bubbleHintEnabled", true)

    /** A ShippingProfileDef name: how the picked store serves the order. */
    var shippingType: String?
        get() = preferences.getString("shippingType", null)
        set(value) = preferences.edit().putString("shippingType", value).apply()

    fun isRetailStoreSelected(): Boolean = preferences.getBoolean("retailStoreSelected", false)

    fun setRetailStoreSelected(selected: Boolean) = preferences.edit().putBoolean("retailStoreSelected", selected).apply()

    /** Keeps the picked store, and puts it first among the stores picked before. */
    fun setRetailStoreId(storeId: Int) {
        // Moves the id to the front without duplicates: with history 5,3,8, picking 3 gives 3,5,8.
        // The length is not capped.
        val history = (listOf(storeId) + storeHistory().filter { it != storeId }).joinToString(",")
        preferences.edit().putInt("selectedStoreId", storeId).putString("storeHistory", history).apply()
    }

    /**
     * A null name removes the key, so storeName then reads back as empty.
     */
    fun setRetailStoreName(name: String?) = preferences.edit().putString("storeName", name).apply()

    /** The ids of the stores picked before, the latest first. */
    fun storeHistory(): List<Int> =
        preferences.getString("storeHistory", "").orEmpty().split(",").mapNotNull { it.toIntOrNull() }

    companion object {
        /**
         * Each call builds a new object. All of them read the same preferences file, so their
         * values agree.
         */
        @JvmStatic
        fun getInstance(context: Context) = RetailStorePreference(context.applicationContext)
    }
}
