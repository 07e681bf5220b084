/*
 * Sets up the cart module. init builds the services and actions, registers each with AppUtils
 * under its interface type, and wraps them in a CartComponentImpl whose fields the getters read.
 * The constructor stores the newest instance in a static, and getInstance asks the app component
 * to initialize modules when none exists yet. init must run before the getters, which read the
 * component it builds.
 */
package e.launch.cart;

import android.app.Application;

import androidx.annotation.NonNull;

import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity;

import app.core.TorlaNixApp;
import app.core.base.module.cart.CartActions;
import app.core.base.module.cart.CartModule;
import app.core.base.module.cart.CartServices;
import app.core.launch.cart.di.CartComponent;
import app.core.launch.cart.di.CartComponentImpl;
import app.core.utils.AppUtils;

public class ShoppingCartModule implements CartModule {
    public CartComponent module;
    public static ShoppingCartModule instance;

    public ShoppingCartModule() {
        // Each construction replaces the static, so the instance built last is the one returned.
        instance = this;
    }

    public static ShoppingCartModule getInstance() {
        // building the app modules creates the instance
        if (instance == null) TorlaNixApp.appComponent.initializeModules();
        // If initializing the modules builds no ShoppingCartModule, this returns null.
        return instance;
    }

    @Override
    public void init(Application application) {
        ShoppingCartServices services = new ShoppingCartServices(null);
        ShoppingCartActions actions = new ShoppingCartActions();
        // Registered under the interface classes, so lookups by CartServices or CartActions find
        // these instances.
        AppUtils.registerService(services, CartServices.class);
        AppUtils.registerService(actions, CartActions.class);
        module = new CartComponentImpl(services, actions, null);
    }

    @Override
    public String getEntryActivityName() {
        return ShoppingCartActivity.class.getName();
    }

    @Override
    @NonNull
    public CartActions getCartActions() {
        // The cast needs module to be a CartComponentImpl, which is what init assigns.
        return ((CartComponentImpl)module).cartActions;
    }

    @NonNull
    @Override
    public CartServices getCartServices() {
        return ((CartComponentImpl) module).cartServices;
    }
}
