/*
 * Handles a failed dynamic-link lookup on the welcome page: it records a message on the link flag,
 * marks the flag failed, and still reports the link step as ready so startup can go on.
 */
package app.core;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.torlanix.WelcomePageActivity;

public class DynamicLinkFailureListener implements OnFailureListener
{
    public final WelcomePageActivity activity;

    public DynamicLinkFailureListener(WelcomePageActivity activity)
    {
        this.activity = activity;
    }

    @Override public void onFailure(@NonNull Exception e)
    {
        activity.fdlFlag.addMessage("onFailure: getDynamicLink:onFailure Fail");
        activity.fdlFlag.markFailed();
        // Set even on failure so that checkAllFlagsAndStart is not left waiting on the dynamic
        // link.
        activity.fdlReady = true;
        activity.checkAllFlagsAndStart();
    }
}
