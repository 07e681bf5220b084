package com.torlanix.base.views.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Shows an error: the "title" and "message" of its arguments and an OK button, which calls
 * {@link #onClickListener} when one is set.
 */
public class ErrorDialogFragment extends DialogFragment {
    /**
     * This is read when the dialog is built, so set it before the dialog is created. A null
     * listener only dismisses on OK.
     */
    public DialogInterface.OnClickListener onClickListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This throws when the fragment has no arguments. A missing key leaves that text empty.
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireActivity())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(android.R.string.ok, onClickListener)
                .create();
    }
}
