package app.core.launch.cart.ui;

import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity;

import app.core.base.config.AppConfig;
import app.core.base.module.cart.RegistrationSettingCallback;

/** The registration-setting dialog's answers on the cart screen: reload the setting, leave the cart, or go fill in the profile. */
public class RegistrationSettingCallbackImpl implements RegistrationSettingCallback {
    public final ShoppingCartActivity activity;

    public RegistrationSettingCallbackImpl(ShoppingCartActivity activity) {
        this.activity = activity;
    }

    public void reload() {
        // This object passes itself as the callback, so the reloaded setting comes back here. The
        // request is tied to the screen's disposableHolder.
        activity.cartActions.getRegistrationSetting(AppConfig.instance.getShopId(), activity.disposableHolder, this);
    }

    public void cancel() {
        activity.finish();
    }

    public void confirm() {
        app.navigator.Navigator.openMemberPage().navigate(activity);
    }
}
