package app.core.base.provider.repository;

import app.core.base.module.cart.CartServices;

/**
 * The app's data layer, as handed out by RepositoryComponent; it keeps the cart.
 */
public interface AppRepository extends CartServices {
}
