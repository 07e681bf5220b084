/*
 * Holds one constant for each of these layouts, each equal to the R.layout id of the same name
 * from app.core. Callers can then name a layout as LayoutIds.x instead of importing app.core.R.
 */
package appres;

import app.core.R;

/** The layouts the code names through a holder. */
public final class LayoutIds {
    /**
     * The three brivanor_ names are copied exactly as they appear in R, including the spelling of
     * cosume. A constant name that differs from its resource name would compile but make searches
     * miss it.
     */
    public static final int brivanor_cosume_record_layout = R.layout.brivanor_cosume_record_layout;
    public static final int brivanor_privacy_layout = R.layout.brivanor_privacy_layout;
    public static final int brivanor_change_password_layout = R.layout.brivanor_change_password_layout;
    /**
     * Coupon, promotion and free-gift layouts, grouped only by order in the source. Their ids
     * resolve at class initialisation from R, so declaration order affects nothing.
     */
    public static final int coupon_ticket_layout = R.layout.coupon_ticket_layout;
    public static final int promote_tab_pager = R.layout.promote_tab_pager;
    public static final int promote_list_fragment = R.layout.promote_list_fragment;
    public static final int promotion_discount_list = R.layout.promotion_discount_list;
    public static final int promotion_discount_item = R.layout.promotion_discount_item;
    public static final int promote_activity_detail_v2 = R.layout.promote_activity_detail_v2;
    public static final int promotion_detail_header = R.layout.promotion_detail_header;
    public static final int promotion_detail_title = R.layout.promotion_detail_title;
    public static final int promotion_detail_salepage = R.layout.promotion_detail_salepage;
    public static final int freegift_salepage_list_main = R.layout.freegift_salepage_list_main;
    public static final int promotion_engine_salepage_fragment = R.layout.promotion_engine_salepage_fragment;
    public static final int my_coupon_layout = R.layout.my_coupon_layout;
    public static final int swipe_refresh_widget = R.layout.swipe_refresh_widget;
    public static final int invisible_sale_page = R.layout.invisible_sale_page;
    /**
     * Layouts named cms_ and the ixrorix_item_view follow, again each mirroring its R.layout entry
     * one to one.
     */
    public static final int cms_item_view_carousel = R.layout.cms_item_view_carousel;
    public static final int cms_item_view_carousel_with_two_img = R.layout.cms_item_view_carousel_with_two_img;
    public static final int cms_item_view_columns = R.layout.cms_item_view_columns;
    public static final int cms_item_view_title = R.layout.cms_item_view_title;
    public static final int cms_blog_view = R.layout.cms_blog_view;
    public static final int cms_blog_text_view = R.layout.cms_blog_text_view;
    public static final int cms_countdown_timer_view = R.layout.cms_countdown_timer_view;
    public static final int cms_promotion = R.layout.cms_promotion;
    public static final int ixrorix_item_view = R.layout.ixrorix_item_view;
    public static final int cms_staff_board_footer = R.layout.cms_staff_board_footer;
    public static final int cms_quick_entry_module = R.layout.cms_quick_entry_module;
    public static final int o2o_newstore_list_item = R.layout.o2o_newstore_list_item;
    public static final int o2o_newlocation_bottom_text = R.layout.o2o_newlocation_bottom_text;
    public static final int shop_homepage_v2 = R.layout.shop_homepage_v2;
    public static final int membercard_settingcard = R.layout.membercard_settingcard;
    public static final int layout_product_delivery = R.layout.layout_product_delivery;
    public static final int installment_servicedescribe_shipping_item_oversea = R.layout.installment_servicedescribe_shipping_item_oversea;
    public static final int shoppingcart_gift_view_layout = R.layout.shoppingcart_gift_view_layout;
    /**
     * Notification layouts, including the dotview and announce layouts, listed beside the notify
     * list and its items.
     */
    public static final int actionbar_notifytab_fragment = R.layout.actionbar_notifytab_fragment;
    public static final int notify_list = R.layout.notify_list;
    public static final int dotview = R.layout.dotview;
    public static final int notify_layout = R.layout.notify_layout;
    public static final int notify_list_item = R.layout.notify_list_item;
    public static final int notify_announce_layout = R.layout.notify_announce_layout;
    public static final int shop_info_customer_recyclerview_layout = R.layout.shop_info_customer_recyclerview_layout;
    public static final int shop_info_webview_layout = R.layout.shop_info_webview_layout;
    public static final int shop_intro_tab_layout = R.layout.shop_intro_tab_layout;
    public static final int switch_lang_fragment = R.layout.switch_lang_fragment;
    public static final int switch_lang_radio_option = R.layout.switch_lang_radio_option;
    public static final int employee_referral_code_popup = R.layout.employee_referral_code_popup;
    public static final int action_view_close = R.layout.action_view_close;
    public static final int action_view_reload = R.layout.action_view_reload;
    public static final int action_view_share = R.layout.action_view_share;

    /**
     * The private constructor keeps the holder from being instantiated. Every member is a static
     * constant reached through the class.
     */
    private LayoutIds() {
    }
    /**
     * These are declared after the constructor but are still static final fields like the rest.
     * Their position among the members changes neither their value nor their access.
     */
    public static final int retail_store_map = R.layout.retail_store_map;
    public static final int retail_store_status_section_view = R.layout.retail_store_status_section_view;
}
