/*
 * Holds process-wide, nullable service clients and exposes suspend wrappers over them. The three
 * fields start null and must be assigned from outside before any call does real work. Each wrapper
 * forwards its arguments to either the CDN service or the web API service and returns null when
 * that service is unset. CdnQueryCoroutine reads cdnClient from here for GraphQL queries.
 */
package app.retrofit.client

import com.torlanix.data.model.newo2o.CityAreaListRoot
import com.torlanix.data.model.newo2o.LocationListByCityRoot
import com.torlanix.data.model.newo2o.LocationListBySearch
import com.torlanix.data.model.newo2o.LocationListRoot
import com.torlanix.data.model.px.AvailableRetailStoreLocation
import com.torlanix.data.model.salepage.SalePageRealTimeData
import com.torlanix.data.model.salepagev2info.SalePageV2Info
import com.torlanix.retrofit.apiservice.CdnServiceKt
import com.torlanix.retrofit.apiservice.WebApiServiceKt

import e.d.a.ApolloQueryClient

import retrofit2.Response

object TorlaNixApiClientCoroutines {
    /**
     * Lets Java callers reach the singleton as a static field.
     */
    @JvmField
    val instance = this

    /**
     * Read by CdnQueryCoroutine; while null, its queries return null.
     */
    var cdnClient: ApolloQueryClient? = null
    var cdnService: CdnServiceKt? = null
    /**
     * While null, the sale-page real-time data and location-arrangement calls return null.
     */
    var webApiService: WebApiServiceKt? = null

    suspend fun getCityAreaList(areaId: Int): Response<CityAreaListRoot>? {
        return cdnService?.getCityAreaList(areaId);
    }

    suspend fun getLocationList(regionId: Int, latitude: Double?, longitude: Double?, isOpen: Boolean?): Response<LocationListRoot>? {
        return cdnService?.getLocationList(regionId, latitude, longitude, isOpen)
    }

    suspend fun getLocationListByArea(countryRegionId: Int, areaId: Int, offset: Int, count: Int): Response<LocationListByCityRoot>? {
        return cdnService?.getLocationListByArea(countryRegionId, areaId, offset, count);
    }

    suspend fun getLocationListBySearch(areaId: Int, keyword: String?, pageSize: Int, startIndex: Int, isOpen: Boolean?): Response<LocationListBySearch>? {
        return cdnService?.getLocationListBySearch(areaId, keyword, pageSize, startIndex, isOpen);
    }

    /**
     * Goes to the web API service, unlike the sale-page info call below, which uses the CDN
     * service.
     */
    suspend fun getSalePageRealTimeData(productId: Int): Response<SalePageRealTimeData>? {
        return webApiService?.getSalePageRealTimeData(productId)
    }

    suspend fun getSalePageV2Info(shopId: Int, salePageId: String, availableLocationId: Int, hash: String): Response<SalePageV2Info>? {
        // Always passes true as the fifth argument; callers cannot change it.
        return cdnService?.getSalePageV2Info(shopId, salePageId, availableLocationId, hash, true)
    }

    suspend fun postArrangeAvailableLocation(token: String?, locationId: Int?, cityId: Int, isDelete: Boolean): Response<AvailableRetailStoreLocation>? {
        // A null token is sent as an empty string. The arguments go out as token, cityId,
        // locationId, isDelete, which differs from this method's own parameter order.
        return webApiService?.arrangeAvailableLocation(token ?: "", cityId, locationId, isDelete)
    }

}
