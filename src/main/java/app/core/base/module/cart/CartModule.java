package app.core.base.module.cart;

import android.app.Application;

/** A feature module the app sets up at its start: its services, its actions and its entry screen. */
public interface CartModule {
    /**
     * Receives the Application itself, not an Activity context.
     */
    void init(Application application);

    String getEntryActivityName();

    CartActions getCartActions();

    CartServices getCartServices();
}
