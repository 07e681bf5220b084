package appres;

import app.core.R;

/** The layouts the code names through a holder. */
public final class LayoutIds {
    public static final int brivanor_cosume_record_layout = R.layout.brivanor_cosume_record_layout;
    public static final int brivanor_privacy_layout = R.layout.brivanor_privacy_layout;
    public static final int brivanor_change_password_layout = R.layout.brivanor_change_password_layout;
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

    private LayoutIds() {
    }
}
