package x5

import o3.PreferenceItem
import o3.PreferenceType

object ProfileIdHelper {
    /** Adds the country profile id's key to the items to sync. */
    @JvmStatic
    fun add(key: String, type: PreferenceType, items: MutableList<PreferenceItem>) {
        // Appends without a check, so a key added twice is listed twice.
        items.add(PreferenceItem(key, type))
    }
}
