package com.torlanix.data.model.gson

/** A date as the API sends it: epoch milliseconds and the zone offset it was written in (e.g. "+08:00"). */
data class TorlanixDate(val timeLong: Long, val timezone: String?)
