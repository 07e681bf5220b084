package app.core.base.theme.tint;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

/** Puts the shop's theme colours on views. */
public interface ThemeApplier {
    void tintBackground(View view, int pressedColor, int normalColor);

    void tintToolbar(Toolbar toolbar);
}
