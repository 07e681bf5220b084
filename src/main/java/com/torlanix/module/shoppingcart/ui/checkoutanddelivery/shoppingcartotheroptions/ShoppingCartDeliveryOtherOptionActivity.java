/*
 * Hosts the delivery other-option fragment and passes it the position the caller sent.
 * createFragment reads that int from the launching intent's extras and hands it on under
 * "selected_position". onCreate sets the action bar controller after super.onCreate and makes the
 * status bar translucent.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shoppingcartotheroptions;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.StatusBarHelper;
import app.core.activity.BaseFragmentActivity;
import app.core.shopping.cart.ui.checkout.otheroption.OtherOptionActionBarController;
import app.core.shopping.cart.ui.checkout.otheroption.ShoppingCartDeliveryOtherOptionFragment;

public class ShoppingCartDeliveryOtherOptionActivity extends BaseFragmentActivity {

    @Override
    public Fragment createFragment() {
        Bundle arguments = getIntent().getExtras();
        if (arguments == null) {
            arguments = new Bundle();
        }
        // Bundle.getInt returns 0 when the key is absent, so a launch without extras or without
        // this key selects position 0.
        int position = arguments.getInt("com.torlanix.base.utils.navigator.argument.provider.ShoppingCartDeliveryOtherOptionArgumentProvider.position");

        ShoppingCartDeliveryOtherOptionFragment fragment = new ShoppingCartDeliveryOtherOptionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("selected_position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setActionBarController(new OtherOptionActionBarController(this));

        StatusBarHelper.INSTANCE.setTranslucent(this, true);
    }
}
