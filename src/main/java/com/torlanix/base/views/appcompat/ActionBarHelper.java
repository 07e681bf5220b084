package com.torlanix.base.views.appcompat;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/** Sets what a screen's action bar shows: its title, the shop's logo or a view of its own. */
public class ActionBarHelper {

    /** Shows the title on the toolbar, when the screen has one. */
    public void setTitle(CharSequence title, Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /**
     * Same as setCustomView; the logo takes the title's place.
     */
    public void setLogoView(View logoView, Activity activity) {
        setCustomView(logoView, activity);
    }

    /** Shows the view in place of the action bar's title. */
    public void attach(View view, Activity activity) {
        setCustomView(view, activity);
    }

    public void setCustomView(View view, Activity activity) {
        // Non-AppCompat screens, and screens without an action bar, are left unchanged.
        ActionBar actionBar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            // The title is turned off so the custom view is shown instead of it.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setCustomView(view);
        }
    }
}
