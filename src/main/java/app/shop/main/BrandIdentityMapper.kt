package app.shop.main

import com.torlanix.data.model.brand.CustomizeBrandData
import com.torlanix.graphql.api.BrandIdentityQuery
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

/** Turns the shop's brand identity into the brand data its main screen shows. */
class BrandIdentityMapper(val fragment: ShopMainFragment) :
    Function<BrandIdentityQuery.BrandIdentity?, Publisher<CustomizeBrandData>> {
    /**
     * Each identity gives exactly one brand data, with name, logo URL and family point code as
     * received.
     */
    override fun apply(brand: BrandIdentityQuery.BrandIdentity): Publisher<CustomizeBrandData> =
        Flowable.just(CustomizeBrandData(brand.brandName, brand.logoUrl, brand.familyPointCode))
}
