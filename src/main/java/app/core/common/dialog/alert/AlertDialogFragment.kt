/*
 * Builds an AlertDialog from the argument Bundle in onCreateDialog, after onCreate has set whether
 * the dialog can be cancelled. The click listeners are plain properties, not arguments, so they
 * must be assigned before the dialog is created.
 */
package app.core.common.dialog.alert

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** An alert built from the arguments title, message, cancelable, positiveButtonText and negativeButtonText. */
class AlertDialogFragment : DialogFragment() {
    var positiveListener: DialogInterface.OnClickListener? = null
    var negativeListener: DialogInterface.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the arguments or the key are missing, the dialog can be cancelled.
        isCancelable = arguments?.getBoolean(ARG_CANCELABLE, true) ?: true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments ?: Bundle()
        val builder = AlertDialog.Builder(requireContext())
        args.getString(ARG_TITLE)?.let { builder.setTitle(it) }
        args.getString(ARG_MESSAGE)?.let { builder.setMessage(it) }
        // A button appears only when its text argument is present. A null listener still gives a
        // button, which just closes the dialog.
        args.getString(ARG_POSITIVE_BUTTON_TEXT)?.let { builder.setPositiveButton(it, positiveListener) }
        args.getString(ARG_NEGATIVE_BUTTON_TEXT)?.let { builder.setNegativeButton(it, negativeListener) }
        return builder.create()
    }

    companion object {
        const val ARG_TITLE = "title"
        const val ARG_MESSAGE = "message"
        const val ARG_CANCELABLE = "cancelable"
        const val ARG_POSITIVE_BUTTON_TEXT = "positiveButtonText"
        const val ARG_NEGATIVE_BUTTON_TEXT = "negativeButtonText"
    }
}
