package app.core.base.provider;

/**
 * Marks the object that turns URLs and push messages into in-app routes.
 */
public interface UrlResolverContract {
}
