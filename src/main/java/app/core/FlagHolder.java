package app.core;

/**
 * Mutable boolean shared between callers and ResetFlagRunnable; starts disabled.
 */
public class FlagHolder
{
    /** Set when a navigation helper builds a route to a product or settings screen. */
    public static final FlagHolder navigation = new FlagHolder();

    public boolean enabled = false;
}
