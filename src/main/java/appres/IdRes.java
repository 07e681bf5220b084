package appres;

import app.core.R;

/** The view ids the code names through a holder. */
public final class IdRes {
    public static final int member_custom_recyclerview = R.id.member_custom_recyclerview;
    public static final int brivanor_memberright_privacy = R.id.brivanor_memberright_privacy;
    public static final int id_tv_phone = R.id.id_tv_phone;
    public static final int id_et_orig_passwd = R.id.id_et_orig_passwd;
    public static final int id_et_new_passwd = R.id.id_et_new_passwd;
    public static final int id_btn_next = R.id.id_btn_next;
    public static final int id_inc_progress_mask = R.id.id_inc_progress_mask;
    public static final int id_mask_view = R.id.id_mask_view;
    public static final int coupon_title_icon = R.id.coupon_title_icon;
    public static final int coupon_type = R.id.coupon_type;
    public static final int coupon_tag = R.id.coupon_tag;
    public static final int coupon_price = R.id.coupon_price;
    public static final int coupon_title = R.id.coupon_title;
    public static final int coupon_subtitle = R.id.coupon_subtitle;
    public static final int coupon_datetime = R.id.coupon_datetime;
    public static final int coupon_button = R.id.coupon_button;
    public static final int coupon_action_text = R.id.coupon_action_text;
    public static final int coupon_image = R.id.coupon_image;
    public static final int coupon_ticket_member_level = R.id.coupon_ticket_member_level;
    public static final int promote_tab_layout = R.id.promote_tab_layout;
    public static final int promote_view_pager = R.id.promote_view_pager;
    public static final int promote_progress = R.id.promote_progress;
    public static final int frame_layout = R.id.frame_layout;
    public static final int promotion_discount_empty_view = R.id.promotion_discount_empty_view;
    public static final int promotion_discount_list = R.id.promotion_discount_list;
    public static final int promotion_item_name = R.id.promotion_item_name;
    public static final int promotion_item_period = R.id.promotion_item_period;
    public static final int promotion_list = R.id.promotion_list;
    public static final int promotion_header_name = R.id.promotion_header_name;
    public static final int promotion_header_rule = R.id.promotion_header_rule;
    public static final int promotion_header_period = R.id.promotion_header_period;
    public static final int promotion_title_text = R.id.promotion_title_text;
    public static final int promotion_title_subtitle = R.id.promotion_title_subtitle;
    public static final int salepage_image = R.id.salepage_image;
    public static final int salepage_title = R.id.salepage_title;
    public static final int salepage_price = R.id.salepage_price;
    public static final int recyclerview = R.id.recyclerview;
    public static final int promote_engine_sale_page_recycler_view = R.id.promote_engine_sale_page_recycler_view;
    public static final int outer_linear_layout = R.id.outer_linear_layout;
    public static final int container = R.id.container;
    public static final int invisible_sale_page_top_btn = R.id.invisible_sale_page_top_btn;
    public static final int custom_page_retail_store_selector = R.id.custom_page_retail_store_selector;
    public static final int custom_page_retail_store_bubble_hint = R.id.custom_page_retail_store_bubble_hint;
    public static final int bubble_hint_message = R.id.bubble_hint_message;
    public static final int shop_main_pager = R.id.shop_main_pager;
    public static final int shop_home_icons_viewgroup = R.id.shop_home_icons_viewgroup;
    public static final int recycler_view = R.id.recycler_view;
    public static final int top_btn = R.id.top_btn;
    public static final int layout_screenshot_alert = R.id.layout_screenshot_alert;
    public static final int settingcard_save = R.id.settingcard_save;
    public static final int brivanor_scrollview = R.id.brivanor_scrollview;
    public static final int opencard_framelayout = R.id.opencard_framelayout;
    public static final int layout_product_delivery_payment_delivery_linearlayout = R.id.layout_product_delivery_payment_delivery_linearlayout;
    public static final int layout_product_delivery_progressbar = R.id.layout_product_delivery_progressbar;
    public static final int installment_item_TypeDefDesc = R.id.installment_item_TypeDefDesc;
    public static final int item_gift_title = R.id.item_gift_title;
    public static final int shopping_cart_gift_text = R.id.shopping_cart_gift_text;

    public static final int retail_store_map_store_name = R.id.retail_store_map_store_name;
    public static final int retail_store_map_store_address = R.id.retail_store_map_store_address;
    public static final int retail_store_map_pick_up_time = R.id.retail_store_map_pick_up_time;
    public static final int retail_store_map_store_weekday_open_time = R.id.retail_store_map_store_weekday_open_time;
    public static final int retail_store_map_store_weekend_open_time = R.id.retail_store_map_store_weekend_open_time;
    public static final int retail_store_map_store_detail_view = R.id.retail_store_map_store_detail_view;
    public static final int retail_store_map_confirm_btn_view = R.id.retail_store_map_confirm_btn_view;
    public static final int retail_store_map_view = R.id.retail_store_map_view;
    public static final int retail_store_map_search = R.id.retail_store_map_search;
    public static final int retail_store_map_progressbar = R.id.retail_store_map_progressbar;
    public static final int retail_store_map_search_icon = R.id.retail_store_map_search_icon;
    public static final int retail_store_map_search_text = R.id.retail_store_map_search_text;
    public static final int dropdown_content = R.id.dropdown_content;

    private IdRes() {
    }
}
