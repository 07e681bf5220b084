package com.torlanix.module.promotion.ui.v1;

/** This module's build flags: app is true in a build where the sale pages' variant screen is not shipped. */
public final class BuildConfig {
    public static final boolean app = false;

    private BuildConfig() {
    }
}
