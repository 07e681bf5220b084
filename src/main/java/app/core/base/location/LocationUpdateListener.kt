package app.core.base.location

/** Takes each location update. */
fun interface LocationUpdateListener {
    /**
     * A single-method fun interface, so Kotlin callers can pass a lambda.
     */
    fun onLocationUpdated(coordinate: Coordinate)
}
