package com.torlanix.brivanor

import android.content.DialogInterface

/** The error dialog's button sends the binding again. */
class ErrorRetryListener(private val fragment: BrivanorStoreMemberBindingFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Every button of the dialog retries, because which is not checked.
        fragment.bindMemberLocation()
    }
}
