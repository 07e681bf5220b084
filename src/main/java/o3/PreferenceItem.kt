package o3

/** A preference key and the type its value is kept as. */
data class PreferenceItem(val key: String, val type: PreferenceType)
