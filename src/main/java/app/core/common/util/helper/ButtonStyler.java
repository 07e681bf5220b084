package app.core.common.util.helper;

import android.graphics.Color;
import android.widget.Button;

import androidx.core.view.ViewCompat;

import app.ui.theme.ThemeTintHelper;

/** Gives a button the shop's add-to-cart look: the theme-tinted background and white text. */
public final class ButtonStyler {
    private static final ButtonStyler instance = new ButtonStyler();

    public static ButtonStyler getInstance() {
        return instance;
    }

    public void applyStyle(Button button) {
        // ViewCompat.setBackground also works on API levels that lack View.setBackground.
        ViewCompat.setBackground(button, ThemeTintHelper.getAddToCartDrawable());
        button.setTextColor(Color.WHITE);
    }
}
