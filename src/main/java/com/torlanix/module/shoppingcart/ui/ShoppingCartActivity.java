package com.torlanix.module.shoppingcart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartSalePage;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

import app.core.StringResources;
import app.core.base.config.AppConfig;
import app.core.base.module.cart.CartActions;
import app.core.launch.cart.ui.PhantomMemberCallbackImpl;
import app.core.launch.cart.ui.RegistrationSettingCallbackImpl;
import app.core.launch.cart.ui.SendCartCallbackImpl;
import app.core.membership.registration.RegistrationSettingStore;
import app.core.rx.DisposableHolder;
import e.launch.cart.ShoppingCartModule;
import h3.CartCalculationCallback;

/**
 * The cart screen (a list of the calculated cart's items and its total). It binds the member's
 * cart through its base, and after the first load runs the phantom-member check and the registration-setting dialog
 * and sends a link's send-to-cart code (after the load, so the load can't overtake the reload the send makes).
 */
public class ShoppingCartActivity extends AbsShoppingCartDataActivity implements CartCalculationCallback {
    /**
     * Cleared after the first calculation, so the follow-up steps run once per activity instance.
     * A recreated activity runs them again.
     */
    public boolean isFirstLoad = true;
    public CartActions cartActions;
    public DisposableHolder disposableHolder;
    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        setContentView(scrollView);
        // The holder through which the cart actions below subscribe.
        disposableHolder = getCartRecord();
        cartActions = ShoppingCartModule.getInstance().getCartActions();
        // The cart is loaded on creation. onCalculated receives the result.
        updateShoppingCart();
    }

    public void updateShoppingCart() {
        bindCart(this, null);
    }

    /** A screen opened from the cart (a coupon's detail) that hands back RESULT_OK changed it: load it again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a cancel, leaves the cart as shown.
        if (resultCode == RESULT_OK) {
            updateShoppingCart();
        }
    }

    @Override
    public void onCalculated(ShoppingCartV4 shoppingCart) {
        // The list is rebuilt from scratch on every calculation.
        list.removeAllViews();
        ShoppingCartData data = shoppingCart.getData();
        if (data != null && data.getSalePageList() != null) {
            for (ShoppingCartSalePage salePage : data.getSalePageList()) {
                addText(getString(StringResources.shoppingcart_item, salePage.getTitle(), salePage.getQty(), salePage.getSubtotal().toPlainString()));
            }
            addText(getString(StringResources.shoppingcart_total, data.getTotalQty(), data.getTotalPrice().toPlainString()));
        }
        if (isFirstLoad) {
            isFirstLoad = false;
            cartActions.checkPhantomMember(disposableHolder, new PhantomMemberCallbackImpl(this));
            // RegistrationSettingStore.dialogShown is static, so once it is set the request is
            // skipped on every later cart screen in the process.
            if (!RegistrationSettingStore.dialogShown) {
                cartActions.getRegistrationSetting(AppConfig.instance.getShopId(), disposableHolder, new RegistrationSettingCallbackImpl(this));
            }
            String sendToCartCode = getIntent().getStringExtra("sendToCartCode");
            // With no extra, nothing is sent.
            if (sendToCartCode != null) {
                cartActions.sendToCart(disposableHolder, new SendCartCallbackImpl(this), sendToCartCode);
            }
        }
    }

    private void addText(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        // Padding is in raw pixels, not dp.
        textView.setPadding(24, 16, 24, 16);
        list.addView(textView);
    }
}
