/*
 * Dialog click handler that hides the welcome page's offline layout, making it invisible while it
 * still keeps its place in the layout.
 */
package app.core;

import android.content.DialogInterface;
import android.view.View;

import com.torlanix.WelcomePageActivity;
import com.torlanix.main.WelcomeOfflineView;

public class HideOfflineViewListener implements DialogInterface.OnClickListener
{
    public final WelcomePageActivity activity;

    public HideOfflineViewListener(WelcomePageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        WelcomeOfflineView offlineView = activity.offlineView;
        // The offline view may not exist yet; in that case the click does nothing.
        if (offlineView != null) {
            offlineView.offlineLayout.setVisibility(View.INVISIBLE);
        }
    }
}
