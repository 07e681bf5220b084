package app.core.ws;

/**
 * Web service configuration handed out by the resource provider.
 */
public class NineYiConfig {
}
