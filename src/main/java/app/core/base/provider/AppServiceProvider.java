package app.core.base.provider;

/**
 * Gives access to the app's URL resolver.
 */
public interface AppServiceProvider {
    /**
     * Returns the object that turns URLs and push messages into in-app routes.
     */
    UrlResolverContract getUrlResolver();
}
