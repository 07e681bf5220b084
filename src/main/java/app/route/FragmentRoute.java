/*
 * Opens a fragment by class inside ContentFragmentHolderActivity, built either from a Class or
 * from a class name resolved by reflection. navigate asks the holder activity for an intent with a
 * null action. addTaskFlag is shared with ActivityRoute.
 */
package app.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torlanix.ContentFragmentHolderActivity;

/**
 * Opens a fragment with its bundle in ContentFragmentHolderActivity.
 */
public class FragmentRoute extends Route {
    public Class<?> fragmentClass;
    public Bundle bundle;

    public static FragmentRoute of(Class<?> fragmentClass) {
        FragmentRoute route = new FragmentRoute();
        route.fragmentClass = fragmentClass;
        return route;
    }

    /** The fragment named by class name, for screens this code must not link against. */
    public static FragmentRoute of(String fragmentClassName, Bundle bundle) {
        try {
            // Class.forName loads the named class at run time, so a name that matches no class
            // surfaces here rather than at compile time.
            FragmentRoute route = of(Class.forName(fragmentClassName));
            route.bundle = bundle;
            return route;
        } catch (ClassNotFoundException e) {
            // The checked lookup failure is turned into an unchecked IllegalArgumentException,
            // keeping the original as its cause.
            throw new IllegalArgumentException("no screen " + fragmentClassName, e);
        }
    }

    @Override
    public void navigate(Context context) {
        context.startActivity(ContentFragmentHolderActivity.intentFor(context, null, fragmentClass, bundle));
    }

    /**
     * Starting an activity from a context that is not an Activity (such as the application
     * context) requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
     */
    public static void addTaskFlag(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }
}
