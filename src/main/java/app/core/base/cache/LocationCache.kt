package app.core.base.cache

import android.content.Context
import android.location.LocationManager
import app.core.base.location.Coordinate

/** The device's cached location: the last fix the system holds (GPS, else network); none without the permission. */
class LocationCache(private val context: Context) {
    fun getCachedLocation(): Coordinate? {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either fix may be old; without the permission the call throws SecurityException, which
        // yields null instead of a crash.
        return try {
            (manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                ?: manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER))
                ?.let { Coordinate(it.latitude, it.longitude) }
        } catch (e: SecurityException) {
            null
        }
    }
}
