/*
 * Hands the startup task's activity to WelcomePageActivity.onLaunchReadyRequest. The activity is
 * read from the task each time run executes, not when the runnable is built.
 */
package app.core;

import com.torlanix.WelcomePageActivity;

/**
 * Forwards to WelcomePageActivity.onLaunchReadyRequest for the task's activity.
 */
public class ActivityLaunchRunnable implements Runnable {
    public final WelcomePageActivity.WelcomeStartupTask task;

    public ActivityLaunchRunnable(WelcomePageActivity.WelcomeStartupTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        WelcomePageActivity.onLaunchReadyRequest(task.activity);
    }
}
