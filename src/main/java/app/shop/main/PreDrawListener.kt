package app.shop.main

import android.view.ViewTreeObserver

/** Once the header is about to be drawn, builds the tabs if the shop's introduction has arrived and they are not built yet, then stops listening. */
class PreDrawListener(val fragment: ShopMainFragment) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        // The listener is removed first, so the check runs on one pre-draw only. Returning true
        // lets this frame draw.
        fragment.headerView.viewTreeObserver.removeOnPreDrawListener(this)
        // A count of 0 means the tabs are not built yet. A destroyed view is left alone.
        if (!fragment.viewDestroyed && fragment.pagerAdapter.count == 0) {
            ShopMainFragment.applyShopIntroduction(fragment)
        }
        return true
    }
}
