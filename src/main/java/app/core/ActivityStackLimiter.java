/*
 * Caps how many activities stay alive by tracking them in the shared ActivityStack list and
 * finishing an older one when the list grows past seven. Each creation adds to the list and may
 * trim it, and each destruction removes from it, so the list follows the lifecycle.
 * onActivityStarted also records the latest started activity in TorlaNixApp.currentActivity. The
 * constructor argument is not stored.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;

import app.core.base.activity.ActivityStack;

import java.util.Iterator;

public class ActivityStackLimiter implements Application.ActivityLifecycleCallbacks {
    public ActivityStackLimiter(TorlaNixApp torlaNixApp) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // The new activity is added before counting, so it counts toward the limit itself.
        ActivityStack.activities.add(activity);
        int size = ActivityStack.activities.size();
        boolean tooMany = true;
        // With 7 tracked the method returns here; the 8th creation triggers exactly one finish.
        if (!(size > 7)) {
            tooMany = false;
        }
        if (!tooMany) {
            return;
        }
        // finish the first tracked activity that is not MainActivity
        Activity toFinish = null;
        // The first non-MainActivity entry in iteration order is chosen. If every entry is
        // MainActivity, nothing is finished. The new activity itself can be picked when every
        // entry before it is MainActivity.
        Iterator<Activity> it = ActivityStack.activities.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Activity next = it.next();
            ComponentName componentName = next.getComponentName();
            if (!"com.torlanix.MainActivity".equals(componentName.getClassName())) {
                toFinish = next;
                break;
            }
        }
        if (toFinish != null) {
            try {
                toFinish.finish();
                // Removing right away keeps the count correct at once; the later
                // onActivityDestroyed removal then finds nothing.
                ActivityStack.activities.remove(toFinish);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        ActivityStack.activities.remove(activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        // Never cleared by this class, so it still points at the last started activity after that
        // activity stops.
        TorlaNixApp.currentActivity = activity;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
}
