package app.core.config

/** The O2O brand a shop belongs to, which picks the brand banner of its main screen. */
enum class O2OBrandType {
    NONE, FAMILY, PX;

    companion object {
        @JvmStatic
        fun from(name: String?): O2OBrandType = values().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: NONE
    }
}
