/*
 * Exposes fifteen colour resource ids from the generated R class as constants of one class that is
 * not instantiated, so callers reach them through BaseColors.
 */
package app.core.resources.base;

import com.torlanix.R;

/** Colour resource ids. */
public final class BaseColors {
    /**
     * Each constant holds a resource id, not a colour value. Resolve it through a Context, for
     * example with ContextCompat.getColor, before drawing with it.
     */
    public static final int default_main_theme_color = R.color.default_main_theme_color;
    public static final int default_sub_theme_color = R.color.default_sub_theme_color;
    public static final int cms_color_black_20 = R.color.cms_color_black_20;
    public static final int cms_color_black_40 = R.color.cms_color_black_40;
    public static final int btn_item_addtocart = R.color.btn_item_addtocart;
    public static final int btn_item_addtocart_pressed = R.color.btn_item_addtocart_pressed;
    public static final int font_tab_seg_selected = R.color.font_tab_seg_selected;
    public static final int cms_color_regularRed = R.color.cms_color_regularRed;
    public static final int cms_color_white = R.color.cms_color_white;
    public static final int cms_color_black = R.color.cms_color_black;
    public static final int btn_color_full = R.color.btn_color_full;
    public static final int shoppingcart_gift_sold_out = R.color.shoppingcart_gift_sold_out;
    public static final int shoppingcart_gift_title = R.color.shoppingcart_gift_title;
    public static final int bg_item_navi = R.color.bg_item_navi;
    public static final int default_main_theme_color_darken = R.color.default_main_theme_color_darken;

    /**
     * The private constructor keeps the class from being instantiated outside itself. It only
     * holds constants.
     */
    private BaseColors() {
    }
}
