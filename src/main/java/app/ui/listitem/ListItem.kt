package app.ui.listitem

/** One row of a settings-style list: its view type, title, icon, and checked state or value. */
interface ListItem {
    fun isChecked(): Boolean
    fun setChecked(checked: Boolean)
    fun getType(): Int
    fun getTitle(): String
    fun getIcon(): Int
    /**
     * A row uses either the checked state or the value, depending on its type.
     */
    fun getValue(): String
    fun setValue(value: String)
}
