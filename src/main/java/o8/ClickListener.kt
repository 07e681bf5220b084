package o8

import android.view.View

/** Runs the action on a click; the int is the button's index, which the action does not need. */
class ClickListener(private val action: () -> Unit, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) = action()
}
