package app.core.push;

/**
 * Holder for push-notification state on the welcome page.
 */
public class PushHelper {
}
