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
    public static final int container = R.id.container;
    public static final int invisible_sale_page_top_btn = R.id.invisible_sale_page_top_btn;
    public static final int custom_page_retail_store_selector = R.id.custom_page_retail_store_selector;
    public static final int custom_page_retail_store_bubble_hint = R.id.custom_page_retail_store_bubble_hint;
    public static final int bubble_hint_message = R.id.bubble_hint_message;
    public static final int shop_main_pager = R.id.shop_main_pager;
    public static final int shop_home_icons_viewgroup = R.id.shop_home_icons_viewgroup;
    public static final int recycler_view = R.id.recycler_view;
    public static final int top_btn = R.id.top_btn;

    private IdRes() {
    }
}
