package app.core.base.storage.prefs

import android.content.Context

/** The buyer's chosen way of shipping and retail store, kept in the shared preferences. */
class LocationPreferences private constructor(context: Context) {
    private val preferences = context.applicationContext.getSharedPreferences("com.torlanix.location.preferences", Context.MODE_PRIVATE)

    /** A ShippingProfileDef name. */
    var selectedShippingType: String?
        get() = preferences.getString("shippingType", null)
        set(value) = preferences.edit().putString("shippingType", value).apply()

    var storeName: String
        get() = preferences.getString("storeName", "") ?: ""
        set(value) = preferences.edit().putString("storeName", value).apply()

    var address: String
        get() = preferences.getString("address", "") ?: ""
        set(value) = preferences.edit().putString("address", value).apply()

    /** Whether the store selector's bubble hint is still shown (until the user taps it away). */
    var showBubbleHint: Boolean
        get() = preferences.getBoolean("showBubbleHint", true)
        set(value) = preferences.edit().putBoolean("showBubbleHint", value).apply()

    companion object {
        fun get(context: Context): LocationPreferences = LocationPreferences(context)

        @JvmStatic
        fun getInstance(context: Context): LocationPreferences = get(context)
    }
}
