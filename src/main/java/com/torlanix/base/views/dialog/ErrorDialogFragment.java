package com.torlanix.base.views.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/** Shows the "title" and "message" arguments with an OK button that calls onClickListener. */
public class ErrorDialogFragment extends DialogFragment {
    public DialogInterface.OnClickListener onClickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(android.R.string.ok, onClickListener)
                .create();
    }
}
