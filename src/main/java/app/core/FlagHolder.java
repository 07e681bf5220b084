package app.core;

/**
 * Mutable boolean shared between callers and ResetFlagRunnable; starts disabled.
 */
public class FlagHolder
{
    public boolean enabled = false;
}
