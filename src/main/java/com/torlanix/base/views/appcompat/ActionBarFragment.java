/*
 * Base fragment for screens hosted by an AppCompatActivity: onAttach rejects any other host and
 * stores it in activity, and onDetach clears it again. Toasts, snackbars, titles and keyboard
 * hiding all go through that stored activity, guarded by isAdded or a null check, so calls made
 * outside the attached window do nothing. On every resume the fragment asks getActionBarLevel for
 * an elevation and applies it to the host, so subclasses can override that method. Toolbar styling
 * and screen tracking go through shared singletons rather than fragment state.
 */
package com.torlanix.base.views.appcompat;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import app.core.resources.base.BaseColors;
import app.navigator.Navigator;

import theme.ElevationLevel;
import theme.ThemeColors;
import theme.ThemeHelper;

import toast.ToastHost;
import toast.Toaster;

import toolbarstyle.ToolbarStyleManager;
import toolbarstyle.ToolbarStyler;

import tracking.ScreenTracker;
import tracking.TrackingManager;

public abstract class ActionBarFragment extends Fragment implements ToastHost {

    public AppCompatActivity activity;
    public Toaster toaster = new Toaster();
    public ActionBarHelper actionBarHelper = new ActionBarHelper();

    /**
     * A top-level fragment requests LevelOne, while one nested inside another fragment returns
     * DontChange, so a child does not ask for its own action bar elevation.
     */
    public ElevationLevel getActionBarLevel() {
        ElevationLevel elevationLevel = ElevationLevel.LevelOne;
        if (getParentFragment() != null) {
            elevationLevel = ElevationLevel.DontChange;
        }
        return elevationLevel;
    }

    public void showToast(@NonNull String toastContent) {
        if (this.isAdded()) {
            toaster.showToast(toastContent, this.activity);
        }
    }

    public void showSnackbar(View actionBarView) {
        if (this.isAdded()) {
            toaster.showSnackbar(actionBarView, this.activity, 3);
        }
    }

    public void trackScreen(String screenName) {
        ((ScreenTracker) TrackingManager.getInstance().tracker).trackScreen(screenName);
    }

    /**
     * The shared styler runs first, and then the overflow icon gets the current theme's sub color
     * on top of it.
     */
    public void tintOverflowIcon(@Nullable Toolbar toolbar) {
        ((ToolbarStyler) ToolbarStyleManager.getInstance().styler).apply(toolbar);
        Drawable overflowIcon = toolbar.getOverflowIcon();
        if (overflowIcon != null) {
            // Wrapping and then mutating gives this toolbar its own drawable state, so the tint
            // does not spread to other views that share the same icon resource.
            overflowIcon = DrawableCompat.wrap(overflowIcon);
            DrawableCompat.setTint(overflowIcon.mutate(), ThemeHelper.getInstance().resolveColor(
                    ThemeColors.current(),
                    BaseColors.default_sub_theme_color
            ));
            toolbar.setOverflowIcon(overflowIcon);
        }
    }

    /** The activity's action bar, which AppCompat draws as a Toolbar; null before attach. */
    @Nullable
    public Toolbar getToolbar() {
        return this.activity == null ? null : (Toolbar) this.activity.findViewById(androidx.appcompat.R.id.action_bar);
    }

    public void setActionBarTitle(@StringRes int titleId) {
        // getString needs the fragment to have a context, so this overload should only be called
        // once the fragment is attached.
        setActionBarTitle(getString(titleId));
    }

    public void setActionBarTitle(String title) {
        if (this.isAdded()) {
            this.activity.setTitle(title);
        }
    }

    /** Called by the host on back; true when the fragment has handled it itself. */
    public boolean onBackPressed() {
        return false;
    }

    public void hideKeyboard() {
        // Nothing happens when the fragment is detached or when no view in the activity holds
        // focus.
        View focus = this.activity == null ? null : this.activity.getCurrentFocus();
        if (focus != null) {
            Navigator.hideKeyboard(this.activity, focus);
        }
    }

    @Override
    public void showToast(@StringRes int stringId) {
        if (this.isAdded()) {
            String text = this.activity.getString(stringId);
            this.toaster.showToast(text, this.activity);
        }
    }

    @SuppressWarnings({"deprecation", "RedundantSuppression"})
    @Override
    public void onAttach(Activity activity) {
        // The check runs before the cast, so a wrong host fails with a clear message naming the
        // subclass instead of a ClassCastException.
        if (!(activity instanceof AppCompatActivity)) {
            throw new IllegalStateException(this.getClass().getSimpleName() + " must be attached to a AppCompatActivity.");
        }
        this.activity = (AppCompatActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        // Clearing the reference makes the null checks in getToolbar and hideKeyboard report no
        // activity once the fragment has detached.
        this.activity = null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        ElevationLevel elevationLevel = this.getActionBarLevel();
        // This runs on every resume, so the elevation is applied again when the user comes back to
        // this screen.
        ElevationLevel.elevate(this.activity, elevationLevel);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
