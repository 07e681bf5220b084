/*
 * Dialog click handler that finishes the activity held in the shared ActivityHolder, for any
 * button passed in which.
 */
package app.core;

import android.content.DialogInterface;

public class FinishOnConfirmListener implements DialogInterface.OnClickListener
{
    public final ActivityHolder holder;

    public FinishOnConfirmListener(ActivityHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Reads holder.activity when the click happens, not when the listener is built.
        holder.activity.finish();
    }
}
