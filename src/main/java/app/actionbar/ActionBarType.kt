package app.actionbar

/** What a shop's custom action bar shows: a store selector (LocationSearchBar) or the shop's logo (None). */
enum class ActionBarType {
    LocationSearchBar, None;

    companion object {
        /** Unknown names show the logo. */
        @JvmStatic
        fun from(name: String?): ActionBarType = values().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: None
    }
}
