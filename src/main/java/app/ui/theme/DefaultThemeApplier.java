/*
 * Implements ThemeApplier by passing both calls straight to ThemeTintHelper: background tinting
 * forwards its two colours unchanged, and toolbar tinting uses the collapse-icon helper.
 */
package app.ui.theme;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

public class DefaultThemeApplier implements app.core.base.theme.tint.ThemeApplier {
    @Override
    public void tintBackground(View view, int pressedColor, int normalColor) {
        ThemeTintHelper.tintBackground(view, pressedColor, normalColor);
    }

    @Override
    public void tintToolbar(Toolbar toolbar) {
        ThemeTintHelper.tintToolbarCollapseIcon(toolbar);
    }
}
