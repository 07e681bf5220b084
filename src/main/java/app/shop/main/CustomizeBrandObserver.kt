package app.shop.main

import app.core.base.rx.ApiObserver
import com.torlanix.data.model.brand.CustomizeBrandData

/** Keeps the brand data and its family point code on the main screen, which then fetches the points. */
class CustomizeBrandObserver(val fragment: ShopMainFragment) : ApiObserver<CustomizeBrandData>() {
    override fun onNext(brand: CustomizeBrandData) {
        // Both fields come from the same item, so the point code always belongs to the kept brand.
        fragment.customizeBrand = brand
        fragment.familyPointCode = brand.familyPointCode
    }
}
