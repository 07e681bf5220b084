package u3

/** Tells the member that the screen's data must not be captured. */
interface ScreenshotAlert {
    /**
     * Each implementation decides how the alert appears.
     */
    fun show()
}
