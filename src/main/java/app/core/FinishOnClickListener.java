/*
 * Dialog click handler that finishes the activity held in the shared ActivityHolder, whichever
 * button id is clicked.
 */
package app.core;

import android.content.DialogInterface;

public class FinishOnClickListener implements DialogInterface.OnClickListener
{
    public final ActivityHolder holder;

    public FinishOnClickListener(ActivityHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id)
    {
        // The holder is read at click time, so the activity finished is whatever the holder's
        // field points to then.
        holder.activity.finish();
    }
}
