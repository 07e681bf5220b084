/*
 * Measures the tab bar height on its first pre-draw and passes it as the offset to all three
 * indicators.
 */
package app.ixrorix

import android.view.ViewTreeObserver

internal class TabBarPreDrawListener(
    private val fragment: IxroRixFragment
): ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        // Removing itself first means this runs only once; returning true lets the draw go ahead.
        fragment.tabBar().viewTreeObserver.removeOnPreDrawListener(this)
        val tabBarHeight = fragment.tabBar().measuredHeight
        fragment.firstIndicator().setOffset(tabBarHeight)
        fragment.secondIndicator().setOffset(tabBarHeight)
        fragment.thirdIndicator().setOffset(tabBarHeight)
        return true
    }
}
