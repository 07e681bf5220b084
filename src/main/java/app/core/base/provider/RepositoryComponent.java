package app.core.base.provider;

import app.core.base.provider.repository.AppRepository;

/**
 * Supplies the app's data layer.
 */
public interface RepositoryComponent {
    /**
     * The repository also keeps the cart, since AppRepository extends CartServices.
     */
    AppRepository getAppRepository();
}
