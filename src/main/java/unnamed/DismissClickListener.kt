/*
 * Dismisses the given dialog fragment on any tap.
 */
package unnamed

import android.view.View
import androidx.fragment.app.DialogFragment

class DismissClickListener(private val dialog: DialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.dismiss()
}
