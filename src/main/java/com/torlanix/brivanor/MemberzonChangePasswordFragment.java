/*
 * Change-password screen with fields for the original and new passwords, the user's phone number,
 * a next button and a progress mask. onAttach keeps the raw host activity for dialogs and sets the
 * keyboard to pan and show. onCreateView inflates the layout, and onActivityCreated then finds and
 * styles the views and wires the click listeners. The next-button and mask listeners receive the
 * fragment itself, so they can call showDialog and hideProgressMask, which depend on hostActivity
 * and progressMask having been set by those earlier callbacks.
 */
package com.torlanix.brivanor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import memberzoneui.ChangePasswordNextClickListener;
import memberzoneui.ProgressMaskClickListener;

import com.torlanix.base.views.appcompat.RetrofitActionBarFragment;
import com.torlanix.base.views.custom.CustomInputTextLayout;

import member.UserManager;

import theme.ThemeHelper;

import appres.IdRes;
import appres.LayoutIds;
import app.core.StringResources;

public class MemberzonChangePasswordFragment extends RetrofitActionBarFragment {

    public static final int DEFAULT_CODE = 0;
    /**
     * This field holds the same activity as the inherited activity field, but uncast, and it is
     * used as the dialog context.
     */
    public Activity hostActivity;
    public CustomInputTextLayout originalPasswordLayout;
    public CustomInputTextLayout newPasswordLayout;
    public View progressMask;

    public final void showDialog(String message) {

        // This builds a message-only dialog whose single OK button just dismisses it.
        new AlertDialog.Builder(hostActivity)
                .setMessage(message)
                .setPositiveButton(
                        StringResources.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                ).show();
    }

    public void hideProgressMask ()
    {
        // progressMask is only set in onActivityCreated, so this method must not be called before
        // then.
        progressMask.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView returns the view from onCreateView, which never returns null here, so the
        // lookups below can rely on it.
        final View rootView = getView();

        TextView phoneText = rootView.findViewById(IdRes.id_tv_phone);

        newPasswordLayout = rootView.findViewById(IdRes.id_et_new_passwd);
        newPasswordLayout.applyPasswordType();
        newPasswordLayout.applyInputStyle();
        newPasswordLayout.applyErrorStyle();

        originalPasswordLayout = rootView.findViewById(IdRes.id_et_orig_passwd);
        originalPasswordLayout.applyPasswordType();
        originalPasswordLayout.applyInputStyle();
        originalPasswordLayout.applyErrorStyle();

        Button nextButton = rootView.findViewById(IdRes.id_btn_next);
        ThemeHelper.getInstance().styleButton(nextButton);
        nextButton.setOnClickListener(new ChangePasswordNextClickListener(this));

        // The phone line is built from a format string with two arguments, country code and then
        // number, both taken from the UserManager singleton.
        phoneText.setText(getString(
                StringResources.phone_number_with_country_code_format,
                UserManager.getInstance().getPhone().getCountryCode(),
                UserManager.getInstance().getPhone().getPhoneNumber()
        ));

        this.progressMask = rootView.findViewById(IdRes.id_inc_progress_mask);
        // The listener is set on the inner mask view, not on the include root.
        progressMask.findViewById(IdRes.id_mask_view).setOnClickListener(new ProgressMaskClickListener(this));

        // Clearing the new field and then focusing the original one puts the cursor on the first
        // password the user must type.
        newPasswordLayout.editText.clearFocus();
        originalPasswordLayout.editText.requestFocus();
    }

    @Override
    public void onAttach(Activity activity) {
        // super runs first so the base class can check for an AppCompatActivity host before this
        // method touches the window.
        super.onAttach(activity);

        this.hostActivity = activity;
        // The two flags are ORed: the window pans instead of resizing when the keyboard opens, and
        // the keyboard is asked to show when the screen appears.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment is already added during onCreateView, so the isAdded guard in showToast
        // lets this toast through.
        this.showToast(StringResources.brivanor_change_password_title);
        return inflater.inflate(LayoutIds.brivanor_change_password_layout, container, false);
    }
}
