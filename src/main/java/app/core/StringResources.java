package app.core;

/**
 * String resource ids used by the start path.
 */
public final class StringResources {
    public static final int ref_scheme = R.string.ref_scheme;
    public static final int offline_network_disable_msg = R.string.offline_network_disable_msg;
    public static final int ok = R.string.ok;
    public static final int notice = R.string.notice;
    public static final int date_format_yyyy_mm_dd_hh_mm = R.string.date_format_yyyy_mm_dd_hh_mm;
    public static final int ga_category_app_open = R.string.ga_category_app_open;
    public static final int ga_action_first_open = R.string.ga_action_first_open;
    public static final int fa_sale_page = R.string.fa_sale_page;
    public static final int fa_e_coupon_detail = R.string.fa_e_coupon_detail;
    public static final int fa_coupon_detail = R.string.fa_coupon_detail;
    public static final int fa_activity = R.string.fa_activity;
    public static final int ga_category_reward_point = R.string.ga_category_reward_point;
    public static final int ga_action_push_press = R.string.ga_action_push_press;
    public static final int ga_label_receive_and_click_notify_sms = R.string.ga_label_receive_and_click_notify_sms;
    public static final int ga_action_message_press = R.string.ga_action_message_press;
    public static final int ga_label_receive_sms_link = R.string.ga_label_receive_sms_link;
    public static final int scheme_shoppingcart = R.string.scheme_shoppingcart;
    public static final int app_name = R.string.app_name;
    public static final int lbs_date_time_format = R.string.lbs_date_time_format;
    public static final int fa_home = R.string.fa_home;
    public static final int fa_custom_page = R.string.fa_custom_page;
    public static final int fa_hidden_page = R.string.fa_hidden_page;
    public static final int fa_title = R.string.fa_title;
    public static final int fa_cms_brand_spotlight = R.string.fa_cms_brand_spotlight;
    public static final int fa_cms_brand002_static = R.string.fa_cms_brand002_static;
    public static final int fa_cms_brand002_carousel = R.string.fa_cms_brand002_carousel;
    public static final int fa_cms_blog001_video = R.string.fa_cms_blog001_video;
    public static final int fa_cms_blog001_image = R.string.fa_cms_blog001_image;
    public static final int shop_brand_o2o_app_not_install_message = R.string.shop_brand_o2o_app_not_install_message;
    public static final int shop_brand_o2o_app_not_install_download = R.string.shop_brand_o2o_app_not_install_download;
    public static final int hiddenpage_turn_back_dialog_button = R.string.hiddenpage_turn_back_dialog_button;
    public static final int custom_page_retail_store_name = R.string.custom_page_retail_store_name;
    public static final int custom_page_retail_store_selection_pickup = R.string.custom_page_retail_store_selection_pickup;
    public static final int custom_page_retail_store_pickup_bubble_hint = R.string.custom_page_retail_store_pickup_bubble_hint;
    public static final int custom_page_retail_store_selection_delivery_address = R.string.custom_page_retail_store_selection_delivery_address;
    public static final int custom_page_retail_store_delivery_bubble_hint = R.string.custom_page_retail_store_delivery_bubble_hint;
    public static final int add_cart_success = R.string.add_cart_success;
    public static final int setting_network_disable_msg = R.string.setting_network_disable_msg;
    public static final int registration_setting_shopping_cart_dialog_title = R.string.registration_setting_shopping_cart_dialog_title;
    public static final int registration_setting_shopping_cart_dialog_subtitle = R.string.registration_setting_shopping_cart_dialog_subtitle;
    public static final int registration_setting_shopping_cart_dialog_confirm_button_text = R.string.registration_setting_shopping_cart_dialog_confirm_button_text;
    public static final int action_reload = R.string.action_reload;
    public static final int cancel = R.string.cancel;
    public static final int shoppingcart_total = R.string.shoppingcart_total;
    public static final int shoppingcart_item = R.string.shoppingcart_item;
    public static final int add_cart_data_processing = R.string.add_cart_data_processing;
    public static final int product_payment_desc_title = R.string.product_payment_desc_title;
    public static final int product_deliver_desc_title = R.string.product_deliver_desc_title;
    public static final int delivery_family = R.string.delivery_family;
    public static final int delivery_creditcard = R.string.delivery_creditcard;
    public static final int delivery_711 = R.string.delivery_711;
    public static final int delivery_atm = R.string.delivery_atm;
    public static final int delivery_cash_on_delivery = R.string.delivery_cash_on_delivery;
    public static final int delivery_line_pay = R.string.delivery_line_pay;
    public static final int delivery_online_payment = R.string.delivery_online_payment;
    public static final int delivery_stripe_pay = R.string.delivery_stripe_pay;
    public static final int pay_type_pxpay = R.string.pay_type_pxpay;
    public static final int pay_type_jkopay = R.string.pay_type_jkopay;
    public static final int pay_type_payme = R.string.pay_type_payme;
    public static final int salepage_paymentmethod_installment_bank_count = R.string.salepage_paymentmethod_installment_bank_count;
    public static final int product_plus_ga_screen_deliver = R.string.product_plus_ga_screen_deliver;
}
