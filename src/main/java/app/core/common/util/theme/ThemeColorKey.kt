package app.core.common.util.theme

/** Names of the colours a shop theme can set. */
enum class ThemeColorKey {
    /**
     * For this name, ThemeManager.getColor answers from the shop settings instead of colorMap.
     */
    mainThemeColor
}
