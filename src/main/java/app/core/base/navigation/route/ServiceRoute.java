package app.core.base.navigation.route;

import android.content.Context;

/** A route to a screen the app resolves by its name (RouteMeta). */
public interface ServiceRoute {
    /**
     * Needs a Context to start the target screen from.
     */
    void navigate(Context context);
}
