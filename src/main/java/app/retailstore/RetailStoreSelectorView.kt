package app.retailstore

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

/** The action bar's store selector: the picked store's name, and a hint shown under it. */
class RetailStoreSelectorView(context: Context?) : LinearLayout(context) {
    val storeNameView = TextView(context).apply { gravity = Gravity.CENTER_VERTICAL }
    /**
     * Nullable and writable, so a caller can drop the hint by setting it to null.
     */
    var bubbleHint: BubbleHint? = BubbleHint(this)

    init {
        addView(storeNameView)
    }

    class BubbleHint(private val anchor: LinearLayout) {
        /**
         * Shown as a long toast in the anchor's context, not as a view under it.
         */
        fun show(text: String) {
            Toast.makeText(anchor.context, text, Toast.LENGTH_LONG).show()
        }
    }
}
