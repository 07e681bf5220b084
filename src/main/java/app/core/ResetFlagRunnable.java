/*
 * Runnable that sets the given FlagHolder's enabled field back to false each time it runs.
 */
package app.core;

public class ResetFlagRunnable implements Runnable
{
    public final FlagHolder flagHolder;

    public ResetFlagRunnable(FlagHolder flagHolder)
    {
        this.flagHolder = flagHolder;
    }

    @Override
    public void run()
    {
        this.flagHolder.enabled = false;
    }
}
