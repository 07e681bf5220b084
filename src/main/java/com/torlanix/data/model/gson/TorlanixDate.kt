package com.torlanix.data.model.gson

import com.google.gson.annotations.SerializedName

/** A date as the API sends it: its time zone, its time in epoch milliseconds (as text) and its display form. */
data class TorlanixDate(
    @SerializedName(value = "timezone", alternate = ["TimeZone"]) val timezone: String?,
    @SerializedName(value = "timestamp", alternate = ["Timestamp"]) val timestamp: String?,
    @SerializedName(value = "dateTime", alternate = ["DateTime"]) val dateTime: String?
) {
    /**
     * For epoch milliseconds, e.g. 1700000000000 becomes timestamp "1700000000000"; dateTime stays
     * null, so only timeLong and timezone can be used.
     */
    constructor(timeLong: Long, timezone: String?) : this(timezone, timeLong.toString(), null)

    /** The time in epoch milliseconds; 0 when it is missing or not a number. */
    val timeLong: Long
        get() = timestamp?.toLongOrNull() ?: 0L
}
