package appres;

import com.torlanix.R;

/** View resource ids. */
public final class IdRes {
    public static final int container = R.id.container;
    public static final int invisible_sale_page_top_btn = R.id.invisible_sale_page_top_btn;
    public static final int custom_page_retail_store_selector = R.id.custom_page_retail_store_selector;
    public static final int custom_page_retail_store_bubble_hint = R.id.custom_page_retail_store_bubble_hint;
    public static final int bubble_hint_message = R.id.bubble_hint_message;
    public static final int layout_product_delivery_payment_delivery_linearlayout = R.id.layout_product_delivery_payment_delivery_linearlayout;
    public static final int layout_product_delivery_progressbar = R.id.layout_product_delivery_progressbar;
    public static final int installment_item_TypeDefDesc = R.id.installment_item_TypeDefDesc;
    public static final int item_gift_title = R.id.item_gift_title;
    public static final int shopping_cart_gift_text = R.id.shopping_cart_gift_text;

    private IdRes() {
    }
}
