package app.url;

import app.core.base.provider.UrlResolverContract;

/**
 * Interim, until routing is in the build: TorlaNixApp names app.url.UrlResolver, whose own file
 * (src/main/java/app/url/UrlResolver.java) needs the Navigator and the screens. The build compiles
 * this in its place; the routing issue deletes it.
 */
public class UrlResolver implements UrlResolverContract {
}
