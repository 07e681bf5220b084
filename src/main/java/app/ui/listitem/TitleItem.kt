/*
 * Models a title-only list row of view type 21 with no icon (0), never checked, with an empty
 * value and setters that discard input.
 */
package app.ui.listitem

/**
 * The constructor argument becomes the title and is never changed afterwards.
 */
class TitleItem(emailLang: String) : ListItem {
    override fun isChecked(): Boolean = false
    override fun setChecked(checked: Boolean) {}

    // view type of a title-only row
    override fun getType(): Int = 21

    private var title: String = emailLang
    override fun getTitle(): String = title

    override fun getIcon(): Int = 0

    override fun getValue(): String = ""

    override fun setValue(value: String) {}
}
