/*
 * Result of a location-availability request. Every field has a default, so the no-argument form
 * means an Unknown code with no location.
 */
package app.selectstore.model

import com.torlanix.data.model.px.AvailableLocationReturnCode

data class AvailableRetailStoreLocationWrapper(

    /** AvailableLocationReturnCode */
    val returnCode: AvailableLocationReturnCode = AvailableLocationReturnCode.Unknown,

    /** 地圖標記地址id */
    val locationId: Int? = null,

    /** 地圖標記地址名稱 */
    val locationName: String? = null,

    /** 地圖標記地址外部編號 */
    val locationOuterCode: String? = null
)
