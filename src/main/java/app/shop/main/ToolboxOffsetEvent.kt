package app.shop.main

import androidx.fragment.app.Fragment

/** Whether the main screen's current tab shows a bottom view, and that tab: the floating toolbox and the home icons move above it. */
data class ToolboxOffsetEvent(val isBottomViewShown: Boolean, val fragment: Fragment)
