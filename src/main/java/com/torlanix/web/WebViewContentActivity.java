package com.torlanix.web;

import androidx.appcompat.app.AppCompatActivity;

/** The activity of the web pages: it shows the back button and the menu items they ask for. */
public class WebViewContentActivity extends AppCompatActivity {
    public boolean shareVisible;
    public boolean reloadVisible;

    public void showBackButton() {
        // Without an action bar, as under a NoActionBar theme, this does nothing.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public void configureOptionsMenu(boolean shareVisible, boolean reloadVisible) {
        this.shareVisible = shareVisible;
        this.reloadVisible = reloadVisible;
        // Rebuilds the menu so the new visibility takes effect.
        invalidateOptionsMenu();
    }
}
