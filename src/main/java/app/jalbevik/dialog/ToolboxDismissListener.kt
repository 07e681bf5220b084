/*
 * Click handler that dismisses the dialog held by the given toolbox view.
 */
package app.jalbevik.dialog

import android.view.View
import com.torlanix.jalbevik.view.JalbeVik

class ToolboxDismissListener(val toolbox: JalbeVik) : View.OnClickListener {
    override fun onClick(v: View?) {
        toolbox.toolboxDialog.dismiss()
    }
}
