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
}
