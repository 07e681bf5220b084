/*
 * Fetches area and retail-store data through the coroutine API client and converts each response
 * into app wrapper models. Every call first reads the shop id from AppConfig and sends it with the
 * request. A null result, body or list yields an empty list or a default wrapper. The three store
 * queries build identical RetailStoreWrapper objects: coordinates that don't parse get fixed
 * fallback values, and the weekend hours fill both Saturday and Sunday.
 */
package app.selectstore.model

import app.core.base.config.AppConfig
import app.retrofit.client.TorlaNixApiClientCoroutines
import com.torlanix.data.model.px.AvailableLocationReturnCode
import com.torlanix.px.selectstore.model.RetailStoreWrapper

class RetailStoreRepo {

    /**
     * Posts the coordinate string, address id, shop id and mode, then maps the body. The raw
     * return code goes through AvailableLocationReturnCode.from, and each location field is null
     * when locationInfo is absent.
     */
    suspend fun arrangeAvailableLocation(latLng: String?, mode: Boolean, address: Int?): AvailableRetailStoreLocationWrapper {
        val shopId = AppConfig.instance.getShopId()

        // The argument order differs from this method's parameters: address comes before shop id,
        // and mode is last.
        val result = TorlaNixApiClientCoroutines.instance.postArrangeAvailableLocation(latLng, address, shopId, mode)
        // A null response or body falls back to the default wrapper, whose return code is Unknown.
        return result?.body()?.let { body ->
            AvailableRetailStoreLocationWrapper(
                returnCode = AvailableLocationReturnCode.from(body.returnCode),
                locationId = body.locationInfo?.locationId,
                locationName = body.locationInfo?.locationName,
                locationOuterCode = body.locationInfo?.locationOuterCode
            )
        } ?: AvailableRetailStoreLocationWrapper()
    }

    /**
     * Builds one CityAreaWrapper per city in response order, and every area starts unselected. A
     * missing body or list returns an empty list.
     */
    suspend fun fetchCityAreaList(): List<CityAreaWrapper> {
        val shopId = AppConfig.instance.getShopId()

        val cityAreas = mutableListOf<CityAreaWrapper>()
        val result = TorlaNixApiClientCoroutines.instance.getCityAreaList(shopId)
        result?.body()?.cityAreaListData?.lists?.let { lists ->
            lists.forEach { city ->
                val areaList = mutableListOf<AreaWrapper>()
                // A null area list leaves the city with an empty area list, but the city is still
                // added.
                city?.cityAreaDataAreaLists?.forEach { area ->
                    areaList.add(AreaWrapper(area.id, area.title, false))
                }
                cityAreas.add(
                    CityAreaWrapper(
                        name = city.title,
                        areaList = areaList
                    )
                )
            }
        }
        return cityAreas
    }

    /**
     * Requests a single page starting at offset 0 with count 100; no further pages are requested.
     */
    suspend fun fetchRetailStoreByArea(areaId: Int): List<RetailStoreWrapper> {
        val shopId = AppConfig.instance.getShopId()

        val offset = 0
        val count = 100
        val retailStores = mutableListOf<RetailStoreWrapper>()
        val result = TorlaNixApiClientCoroutines.instance.getLocationListByArea(shopId, areaId, offset, count)
        // These fallback coordinates are used when a store's latitude or longitude string does not
        // parse as a Double. For example, "abc" gives this point instead of throwing.
        val defaultLatitude = 25.0866976
        val defaultLongitude = 121.5628199
        // Each entry becomes an unselected, non-favorite store, and weekendTime fills both
        // saturdayTime and sundayTime. A null body or list returns an empty list.
        result?.body()?.datum?.lists?.let { lists ->
            lists.forEach { list ->
                retailStores.add(
                    RetailStoreWrapper(
                        id = list.id,
                        latitude = list.latitude.toDoubleOrNull() ?: defaultLatitude,
                        longitude = list.longitude.toDoubleOrNull() ?: defaultLongitude,
                        name = list.name,
                        cityName = list.cityName,
                        address = list.address,
                        normalTime = list.normalTime,
                        saturdayTime = list.weekendTime,
                        sundayTime = list.weekendTime,
                        isSelect = false,
                        isFavorite = false
                    )
                )
            }
        }
        return retailStores
    }

    /**
     * Makes one call with the given coordinates and sort set to true, with no paging arguments.
     * Null coordinates are passed through unchanged.
     */
    suspend fun fetchRetailStoreList(latitude: Double?, longitude: Double?): List<RetailStoreWrapper> {
        val shopId = AppConfig.instance.getShopId()

        val sort = true
        val retailStores = mutableListOf<RetailStoreWrapper>()
        val result = TorlaNixApiClientCoroutines.instance.getLocationList(shopId, latitude, longitude, sort)
        val defaultLatitude = 25.0866976
        val defaultLongitude = 121.5628199
        result?.body()?.datum?.lists?.let { lists ->
            lists.forEach { list ->
                retailStores.add(
                    RetailStoreWrapper(
                        id = list.id,
                        latitude = list.latitude.toDoubleOrNull() ?: defaultLatitude,
                        longitude = list.longitude.toDoubleOrNull() ?: defaultLongitude,
                        name = list.name,
                        cityName = list.cityName,
                        address = list.address,
                        normalTime = list.normalTime,
                        saturdayTime = list.weekendTime,
                        sundayTime = list.weekendTime,
                        isSelect = false,
                        isFavorite = false
                    )
                )
            }
        }
        return retailStores
    }

    /**
     * Searches by keyword with offset 0, count 100 and sort set to true, all fixed in the method.
     */
    suspend fun fetchRetailStoreListBySearch(keyword: String?): List<RetailStoreWrapper> {
        val shopId = AppConfig.instance.getShopId()

        val offset = 0
        val count = 100
        val sort = true
        val retailStores = mutableListOf<RetailStoreWrapper>()
        // Here count comes before offset, the reverse of the getLocationListByArea call.
        val result = TorlaNixApiClientCoroutines.instance.getLocationListBySearch(shopId, keyword, count, offset, sort)
        val defaultLatitude = 25.0866976
        val defaultLongitude = 121.5628199
        // This response nests stores under data.locationList rather than datum.lists, but each
        // entry is mapped the same way as in the other two store queries.
        result?.body()?.data?.locationList?.let { lists ->
            lists.forEach { list ->
                retailStores.add(
                    RetailStoreWrapper(
                        id = list.id,
                        latitude = list.latitude.toDoubleOrNull() ?: defaultLatitude,
                        longitude = list.longitude.toDoubleOrNull() ?: defaultLongitude,
                        name = list.name,
                        cityName = list.cityName,
                        address = list.address,
                        normalTime = list.normalTime,
                        saturdayTime = list.weekendTime,
                        sundayTime = list.weekendTime,
                        isSelect = false,
                        isFavorite = false
                    )
                )
            }
        }
        return retailStores
    }
}
