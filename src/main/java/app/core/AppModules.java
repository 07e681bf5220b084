package app.core;

/**
 * The modules the host program hands to the app; WelcomePageActivity asks its router for the
 * permission screen when AppConfig.needsPermissionPage() is on.
 */
public interface AppModules {
    Router getRouter();

    interface Router {
        Activities getActivities();
    }

    interface Activities {
        /**
         * A Class<?> so an explicit Intent can target the host's screen.
         */
        Class<?> getPermissionActivity();
    }
}
