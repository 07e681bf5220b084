package appres;

import com.torlanix.R;

/** View resource ids. */
public final class IdRes {
    public static final int container = R.id.container;
    public static final int invisible_sale_page_top_btn = R.id.invisible_sale_page_top_btn;
    public static final int custom_page_retail_store_selector = R.id.custom_page_retail_store_selector;
    public static final int custom_page_retail_store_bubble_hint = R.id.custom_page_retail_store_bubble_hint;
    public static final int bubble_hint_message = R.id.bubble_hint_message;
    public static final int member_custom_recyclerview = R.id.member_custom_recyclerview;
    public static final int brivanor_memberright_privacy = R.id.brivanor_memberright_privacy;
    public static final int id_tv_phone = R.id.id_tv_phone;
    public static final int id_et_orig_passwd = R.id.id_et_orig_passwd;
    public static final int id_et_new_passwd = R.id.id_et_new_passwd;
    public static final int id_btn_next = R.id.id_btn_next;
    public static final int id_inc_progress_mask = R.id.id_inc_progress_mask;
    public static final int id_mask_view = R.id.id_mask_view;
    public static final int layout_screenshot_alert = R.id.layout_screenshot_alert;
    public static final int settingcard_save = R.id.settingcard_save;
    public static final int brivanor_scrollview = R.id.brivanor_scrollview;
    public static final int opencard_framelayout = R.id.opencard_framelayout;

    private IdRes() {
    }
}
