package com.torlanix.notify;

import android.view.View;

import app.core.base.config.AppConfig;
import theme.ThemeHelper;

/** Gives the message center's action bar view the shop's theme. */
public final class ThemeBinder {
    /**
     * Only static use; no instances.
     */
    private ThemeBinder() {
    }

    public static void bindTheme(View view, AppConfig config) {
        // The theme comes from ThemeHelper.getInstance().
        ThemeHelper.getInstance().applyTheme(view);
    }
}
