package dialog

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

object ErrorDialogHelper {
    /** The backend's message with an OK button; closing it calls the listener. */
    @JvmStatic
    fun showErrorDialog(context: Context?, message: String?, listener: DialogInterface.OnClickListener) {
        // With no context no dialog is shown, and the listener is never called.
        if (context == null) return
        // The dialog is not cancelable, so it closes only through OK, which calls the listener.
        AlertDialog.Builder(context)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, listener)
            .show()
    }
}
