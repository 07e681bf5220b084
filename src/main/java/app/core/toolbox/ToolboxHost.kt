package app.core.toolbox

/** A screen that shows the floating toolbox (JalbeVik) and can hide it. */
interface ToolboxHost {
    /**
     * Hides the toolbox; showing it again is not part of this interface.
     */
    fun hideJalbeVik()
}
