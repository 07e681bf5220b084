/*
 * Holds an Activity in a mutable public field so several dialog listeners can share the same
 * reference.
 */
package app.core;

import android.app.Activity;

public class ActivityHolder
{
    public Activity activity;

    public ActivityHolder(Activity activity)
    {
        this.activity = activity;
    }
}
