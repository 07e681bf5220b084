package app.core.resources.base;

import app.core.R;

/** The colour resources the code names through a holder. */
public final class BaseColors {
    public static final int default_sub_theme_color = R.color.default_sub_theme_color;
    public static final int cms_color_regularRed = R.color.cms_color_regularRed;
    public static final int btn_color_full = R.color.btn_color_full;

    private BaseColors() {
    }
}
