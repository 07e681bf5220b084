package b8

import com.torlanix.brivanor.BrivanorStoreMemberBindingFragment

/** Shows the screen's screenshot alert when a screenshot has been taken of it. */
class ScreenshotCallback(private val fragment: BrivanorStoreMemberBindingFragment) {
    /**
     * Does nothing while the fragment has no alert.
     */
    fun onScreenshotTaken() {
        fragment.screenshotAlert?.show()
    }
}
