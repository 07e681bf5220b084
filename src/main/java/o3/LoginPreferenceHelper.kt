package o3

import android.content.SharedPreferences

object LoginPreferenceHelper {
    /** True when no member is logged in: no member code is kept. */
    @JvmStatic
    fun isEmpty(pref: SharedPreferences): Boolean =
        pref.getString("com.login.member.member.code", "").isNullOrEmpty()

    /** Copies the listed values from the plain preferences to the other ones. */
    @JvmStatic
    fun sync(from: SharedPreferences, to: SharedPreferences, items: List<PreferenceItem>) {
        val editor = to.edit()
        for (item in items) {
            if (!from.contains(item.key)) continue
            when (item.type) {
                PreferenceType.String -> editor.putString(item.key, from.getString(item.key, null))
                PreferenceType.Long -> editor.putLong(item.key, from.getLong(item.key, 0L))
            }
        }
        editor.apply()
    }
}
