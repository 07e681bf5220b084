package app.core.base.storage.prefs

import android.content.Context

/** The buyer's chosen way of shipping and retail store, kept in the shared preferences. */
class LocationPreferences private constructor(context: Context) {
    /**
     * Uses the application context, so the preferences do not hold on to an Activity passed in.
     */
    private val preferences = context.applicationContext.getSharedPreferences("com.torlanix.location.preferences", Context.MODE_PRIVATE)

    /** A ShippingProfileDef name. */
    var selectedShippingType: String?
        get() = preferences.getString("shippingType", null)
        set(value) = preferences.edit().putString("shippingType", value).apply()

    /**
     * A missing key and a stored null both read as "".
     */
    var storeName: String
        get() = preferences.getString("storeName", "") ?: ""
        set(value) = preferences.edit().putString("storeName", value).apply()

    var address: String
        get() = preferences.getString("address", "") ?: ""
        set(value) = preferences.edit().putString("address", value).apply()

    fun lastAddress(): String = address

    /** The delivery addresses taken before, the latest first. */
    fun historyAddresses(): List<String> =
        preferences.getString("historyAddresses", "").orEmpty().split("\n").filter { it.isNotEmpty() }

    /** Takes the address as the delivery address, first among those taken before. */
    fun saveAddress(value: String) {
        address = value
        // Moves the address to the front and drops its earlier copy, so each address is kept once.
        // Example: saving "B" over the history "A\nB" stores "B\nA".
        val history = (listOf(value) + historyAddresses().filter { it != value }).joinToString("\n")
        preferences.edit().putString("historyAddresses", history).apply()
    }

    /**
     * -1 marks no store; setDeliveryStore writes it when storeId is null.
     */
    fun isDeliveryStoreUnset(): Boolean = preferences.getInt("deliveryStoreId", -1) < 0

    fun isDeliveryAvailable(): Boolean = preferences.getBoolean("deliveryAvailable", false)

    fun deliveryStoreName(): String = preferences.getString("deliveryStoreName", "").orEmpty()

    /** The store that delivers to the address (none: delivery is not available there). */
    fun setDeliveryStore(storeId: Int?, storeName: String?) {
        // Id, name and availability go in one edit, so they are always written together.
        preferences.edit().putInt("deliveryStoreId", storeId ?: -1).putString("deliveryStoreName", storeName)
            .putBoolean("deliveryAvailable", storeId != null).apply()
    }

    /** Whether the store selector's bubble hint is still shown (until the user taps it away). */
    var showBubbleHint: Boolean
        get() = preferences.getBoolean("showBubbleHint", true)
        set(value) = preferences.edit().putBoolean("showBubbleHint", value).apply()

    companion object {
        // Each call builds a new instance; all of them read and write the same preferences file.
        fun get(context: Context): LocationPreferences = LocationPreferences(context)

        @JvmStatic
        fun getInstance(context: Context): LocationPreferences = get(context)
    }
}
