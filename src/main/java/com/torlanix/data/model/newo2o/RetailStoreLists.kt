package com.torlanix.data.model.newo2o

/** A store of the shop's pickup store lists, as the CDN sends it (coordinates as text). */
class RetailStoreData(
    val id: Int = 0,
    val latitude: String = "",
    val longitude: String = "",
    val name: String = "",
    val cityName: String = "",
    val address: String = "",
    val normalTime: String = "",
    val weekendTime: String = ""
)

/**
 * The lists field is nullable, so a reply without it gives null, not an empty list.
 */
class RetailStoreDatum(val lists: List<RetailStoreData>?)

/** The stores by the device's location. */
class LocationListRoot(val datum: RetailStoreDatum?)

/** The stores of one area. */
class LocationListByCityRoot(val datum: RetailStoreDatum?)

/**
 * Same shape as RetailStoreDatum, but the search reply names its list locationList.
 */
class LocationListBySearchData(val locationList: List<RetailStoreData>?)

/** The stores a keyword finds. */
class LocationListBySearch(val data: LocationListBySearchData?)

class CityAreaDataArea(val id: Int, val title: String)

class CityAreaDataList(val title: String, val cityAreaDataAreaLists: List<CityAreaDataArea>?)

class CityAreaListData(val lists: List<CityAreaDataList>?)

/** The shop's cities and their areas. */
class CityAreaListRoot(val cityAreaListData: CityAreaListData?)
