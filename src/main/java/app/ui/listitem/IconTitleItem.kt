/*
 * Models a list row with an icon and a title. It is never checked and has an empty value, and its
 * setters ignore their input.
 */
package app.ui.listitem

import androidx.annotation.DrawableRes

class IconTitleItem(@DrawableRes val iconRes: Int, private val title: String) : ListItem {
    override fun isChecked(): Boolean = false

    // view type of an icon-and-title row
    override fun getType(): Int = 22

    override fun setChecked(checked: Boolean) = Unit

    override fun getTitle(): String = title

    override fun getIcon(): Int = iconRes

    override fun getValue(): String = ""

    override fun setValue(value: String) = Unit
}
