package app.route;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts an activity with its extras and flags. Callers set the class as targetClass or as
 * activityClass; clearStack starts it in a fresh task.
 */
public class ActivityRoute extends Route {
    public Class<?> targetClass;
    public Class<?> activityClass;
    public int flags;
    public Bundle bundle;
    public boolean clearStack;

    @Override
    public void navigate(Context context) {
        // When both classes are set, targetClass wins and activityClass is ignored.
        Intent intent = new Intent(context, targetClass != null ? targetClass : activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(flags);
        if (clearStack) {
            // CLEAR_TASK only takes effect together with NEW_TASK, so both are added to start the
            // screen in a fresh task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // This is added after the caller's flags, so a non-activity context still gets the
        // NEW_TASK it needs.
        FragmentRoute.addTaskFlag(context, intent);
        context.startActivity(intent);
    }
}
