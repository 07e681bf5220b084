package com.torlanix.data.model.px

/** The location the backend arranges for a delivery address: its return code and the location. */
class AvailableRetailStoreLocation(val returnCode: String?, val locationInfo: AvailableLocationInfo?)

class AvailableLocationInfo(val locationId: Int?, val locationName: String?, val locationOuterCode: String?)

/** The return codes of the location arrangement; a code the app does not know is Unknown. */
enum class AvailableLocationReturnCode {
    /**
     * Unknown must stay, because from falls back to it.
     */
    Unknown, API0001, API0002, API0003;

    companion object {
        /**
         * The match is exact, case included. Null, empty or unrecognised codes map to Unknown
         * instead of throwing.
         */
        @JvmStatic
        fun from(code: String?): AvailableLocationReturnCode = values().firstOrNull { it.name == code } ?: Unknown
    }
}
