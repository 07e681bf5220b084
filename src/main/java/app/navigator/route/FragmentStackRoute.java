package app.navigator.route;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.route.Route;

/**
 * Adds a fragment to a container of the current activity (MainActivity's content frame),
 * stacked so Back returns to what was there.
 */
public class FragmentStackRoute extends Route {
    public enum Action {
        AddStack
    }

    public Fragment fragment;
    public int containerId;
    public Action action;

    /**
     * The context must be a FragmentActivity, and fragment and containerId must be set first. The
     * back-stack entry takes the fragment's class name.
     */
    @Override
    public void navigate(Context context) {
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment)
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }
}
