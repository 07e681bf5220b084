package app.shop.main

import app.core.base.rx.ApiObserver
import com.torlanix.data.model.home.FamilyPointRoot

/** Shows the family's points on the main screen's O2O banner. */
class FamilyPointObserver(val fragment: ShopMainFragment) : ApiObserver<FamilyPointRoot>() {
    override fun onNext(root: FamilyPointRoot) {
        // Nothing shows when the root has no Data or the banner view is absent.
        root.Data?.let { fragment.o2oBannerView?.showFamilyPoint(it.Point) }
    }
}
