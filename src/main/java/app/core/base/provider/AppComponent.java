package app.core.base.provider;

/**
 * Implemented by the Application: hands out the service and data components and sets up the app's modules.
 */
public interface AppComponent extends UrlResolverContract {
    /**
     * Through UrlResolverContract, the Application itself is also the URL resolver.
     */
    ServiceComponent getServiceComponent();

    RepositoryComponent getRepositoryComponent();

    void initializeModules();
}
