package app.core.home.viewholder;

import android.view.View;

import home.HomeEventListener;

/**
 * A theme product: picture and title, three to a row (view type 1006); it binds as a theme ad does,
 * and a tap opens its layout template.
 */
public class ThemeProductViewHolder extends ThemeAdViewHolder {
    /**
     * Binding and taps are both inherited from ThemeAdViewHolder.
     */
    public ThemeProductViewHolder(View itemView, HomeEventListener listener) {
        super(itemView, listener);
    }
}
