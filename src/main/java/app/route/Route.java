package app.route;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * Where a link, a push message or a layout template leads: navigate opens it.
 */
public abstract class Route {

    public abstract void navigate(Context context);

    /** Whether the route should wait for the window to have focus before it runs. */
    public boolean isFocusRequired() {
        // The default is false. Subclasses that must wait for window focus override this.
        return false;
    }

    public void execute(FragmentActivity activity) {
        // By default the route runs at once on the activity. Subclasses may override this to defer
        // it.
        navigate(activity);
    }
}
