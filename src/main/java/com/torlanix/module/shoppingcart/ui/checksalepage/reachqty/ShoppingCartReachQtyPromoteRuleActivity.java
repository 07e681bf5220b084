/*
 * Opens the reach-quantity promotion rule screen by taking the PromotionDetail the caller sent and
 * passing it to a new fragment. The detail sits inside a nested bundle in the intent extras. It is
 * re-wrapped under the key "promotion_detial", which is the key this activity gives the fragment.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torlanix.data.model.promotion.PromotionDetail;

import app.core.activity.BaseFragmentActivity;
import app.core.shopping.cart.ui.salepage.reachqty.ShoppingCartReachQtyPromoteRuleFragment;

public class ShoppingCartReachQtyPromoteRuleActivity extends BaseFragmentActivity {

    @Override
    public Fragment createFragment() {
        Bundle arguments = getIntent().getExtras();
        if (arguments == null) {
            arguments = new Bundle();
        }
        // The nested bundle must be present. getBundle returns null when the key is missing, and
        // the next line uses the result directly.
        Bundle bundle = arguments.getBundle("com.torlanix.base.utils.navigator.argument.provider.ShoppingCartReachQtyPromoteRuleArgumentProvider.RealArgument");
        PromotionDetail detail = bundle.getParcelable("com.torlanix.shoppingcart.reachqty.promote.detail");

        ShoppingCartReachQtyPromoteRuleFragment fragment = new ShoppingCartReachQtyPromoteRuleFragment();
        Bundle realArgument = new Bundle();
        realArgument.putParcelable("promotion_detial", detail);
        fragment.setArguments(realArgument);
        return fragment;
    }
}
