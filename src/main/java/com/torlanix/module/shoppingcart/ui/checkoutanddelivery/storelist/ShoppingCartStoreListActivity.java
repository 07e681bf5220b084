/*
 * Hosts the store list fragment, which is built with no arguments. onCreate installs the
 * store-list action bar controller after super.onCreate and then makes the status bar translucent.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.storelist;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.StatusBarHelper;
import app.core.activity.BaseFragmentActivity;
import app.core.shopping.cart.ui.checkout.storelist.ShoppingCartStoreListFragment;
import app.core.shopping.cart.ui.checkout.storelist.StoreListActionBarController;

public class ShoppingCartStoreListActivity extends BaseFragmentActivity {

    @Override
    public Fragment createFragment() {
        return new ShoppingCartStoreListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setActionBarController(new StoreListActionBarController(this));

        StatusBarHelper.INSTANCE.setTranslucent(this, true);
    }
}
