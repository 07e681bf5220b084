/*
 * Table of drawable resource identifiers, held as static final int fields. The first group uses
 * literal integers, which the compiler inlines at every use, so they hold only while the generated
 * resource table assigns those same values. The second group copies the generated R.drawable
 * fields, whose values come from the build. Both kinds are plain ints that can be passed wherever
 * an Android drawable resource ID is accepted.
 */
package app.core;

public final class DrawableResources {
    /**
     * A new literal constant must not reuse a value already taken here or by another resource
     * type, or lookups would resolve to the wrong resource.
     */
    public static final int bg_coupononly_title = 2131623936;
    public static final int bg_ecoupon_detail_puncher = 2131623937;
    public static final int bg_ecoupon_first = 2131623938;
    public static final int bg_ecoupon_first_btn = 2131623939;
    public static final int bg_ecoupon_normal_detail = 2131623940;
    public static final int bg_ecoupon_normalloge = 2131623941;
    public static final int bg_ecoupon_normalpuncher = 2131623942;
    public static final int bg_member_defaultcard = 2131623943;
    public static final int btn_ecoupon_disable = 2131623944;
    public static final int coupon_label_bg_color = 2131623945;
    public static final int couponbg_primary = 2131623946;
    public static final int ic_launcher = 2131623947;
    public static final int icon_ecoupon_arror = 2131623948;
    public static final int icon_ecoupon_checked_grey = 2131623949;
    public static final int icon_getcoupon = 2131623950;
    /**
     * logo_nav holds the highest literal in this group though it is declared before
     * list_focused_torlanix; the order of declarations has no effect on the values.
     */
    public static final int logo_nav = 2131623957;
    public static final int list_focused_torlanix = 2131623951;
    public static final int list_pressed_torlanix = 2131623952;
    public static final int menu_dropdown_panel_torlanix = 2131623953;
    public static final int min_couponbg_primary = 2131623954;
    public static final int min_couponbg_selected = 2131623955;
    public static final int min_couponbg_unselected = 2131623956;
    /**
     * From here each constant aliases the generated R.drawable field, so renaming or removing the
     * drawable breaks compilation here instead of leaving a stale number.
     */
    public static final int btn_sku = R.drawable.btn_sku;
    public static final int btn_sku_disabled = R.drawable.btn_sku_disabled;
    public static final int btn_item_addtocart = R.drawable.btn_item_addtocart;
    public static final int btn_item_share_fb_2_buy = R.drawable.btn_item_share_fb_2_buy;
    public static final int btn_item_share_fb_2_buy_disable = R.drawable.btn_item_share_fb_2_buy_disable;
    public static final int bg_member_zone_normal_dialog = R.drawable.bg_member_zone_normal_dialog;
    public static final int bg_member_card_transfer_point_bottom_sheet = R.drawable.bg_member_card_transfer_point_bottom_sheet;
    public static final int ic_star_shape_black = R.drawable.ic_star_shape_black;
    public static final int bg_coupon_offline_tag_invalid = R.drawable.bg_coupon_offline_tag_invalid;
    public static final int coupon_invalid_btn_bg = R.drawable.coupon_invalid_btn_bg;
    public static final int icon_my_coupon = R.drawable.icon_my_coupon;
    public static final int gift_icon = R.drawable.gift_icon;
    public static final int ic_shipping_coupon = R.drawable.ic_shipping_coupon;
    public static final int ic_store = R.drawable.ic_store;
    public static final int ic_icon_delivery_scooter_solid = R.drawable.ic_icon_delivery_scooter_solid;
    public static final int icon_delivery_fami = R.drawable.icon_delivery_fami;
    public static final int icon_delivery_creditcard = R.drawable.icon_delivery_creditcard;
    public static final int icon_delivery_711 = R.drawable.icon_delivery_711;
    public static final int icon_delivery_atm = R.drawable.icon_delivery_atm;
    public static final int icon_delivery_cashondelivery = R.drawable.icon_delivery_cashondelivery;
    public static final int icon_delivery_delivery = R.drawable.icon_delivery_delivery;
    public static final int icon_delivery_store = R.drawable.icon_delivery_store;
    public static final int icon_delivery_partial_pickup = R.drawable.icon_delivery_partial_pickup;
    public static final int icon_pay_type_line = R.drawable.icon_pay_type_line;
    public static final int icon_pay_type_pxpay = R.drawable.icon_pay_type_pxpay;
    public static final int icon_pay_type_jkopay = R.drawable.icon_pay_type_jkopay;
    public static final int ic_icon_pay_type_payme = R.drawable.ic_icon_pay_type_payme;
    public static final int icon_shipping_ok_mart = R.drawable.icon_shipping_ok_mart;
    public static final int icon_product_shipping_alfred_locker = R.drawable.icon_product_shipping_alfred_locker;
    public static final int icon_phone = R.drawable.icon_phone;
    public static final int icon_line = R.drawable.icon_line;
    public static final int bg_employee_referral_code_popup = R.drawable.bg_employee_referral_code_popup;
    public static final int bg_product_plus_plus_btn_circle = R.drawable.bg_product_plus_plus_btn_circle;
    /**
     * The four px_marker constants are a normal and a large variant of each of two marker
     * drawables.
     */
    public static final int px_marker_large = R.drawable.px_marker_large;
    public static final int px_marker_normal = R.drawable.px_marker_normal;
    public static final int px_marker_full_order_large = R.drawable.px_marker_full_order_large;
    public static final int px_marker_full_order_normal = R.drawable.px_marker_full_order_normal;
}
