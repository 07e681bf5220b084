/*
 * Wraps the fused location client to stream high-accuracy fixes to a LocationUpdateListener while
 * fine location permission is granted. When given a lifecycle it registers itself as an observer,
 * so resume starts updates and pause removes them. The inner callback converts each fix to a
 * Coordinate and forwards it. currentLocation returns lastLocation when set and otherwise the
 * value held by LocationCache.
 */
package com.torlanix.base.helper

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import app.core.base.env.provider.AppEnvironment
import app.core.base.cache.LocationCache
import app.core.base.location.Coordinate
import app.core.base.location.LastLocationListener
import app.core.base.location.LocationUpdateListener
import app.core.base.location.PermissionChecker
import app.core.base.util.time.TimeConverter

@SuppressLint("MissingPermission")
class NyLocationManagerV2(
    private val permissionChecker: PermissionChecker,
    private val callback: LocationUpdateListener,
    private val lifecycle: Lifecycle?,
) : DefaultLifecycleObserver {
    var lastLocation: Coordinate? = null

    private val locationCallback = LocationUpdateCallback()

    /**
     * Context and client are fetched from AppEnvironment on first use, not at construction.
     */
    private val context: Context by lazy { AppEnvironment.getInstance().getContext() }

    private val fusedLocationClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(AppEnvironment.getInstance().getContext())
    }

    private val locationProvider: LocationCache by lazy {
        LocationCache(context)
    }

    init {
        // With a null lifecycle nothing calls start or stop automatically; the owner must call
        // them. Added after the fields above, since a resumed lifecycle calls onResume at once.
        lifecycle?.addObserver(this)
    }

    fun currentLocation() = lastLocation ?: locationProvider.getCachedLocation()

    fun startLocationUpdates() {
        // Without fine location permission this returns silently, with no updates and no
        // last-location query.
        if (permissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            fusedLocationClient.requestLocationUpdates(
                LocationRequest.create().apply {
                    priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                    interval = TimeConverter.toMillis(10)
                    // 10_000 ms, so fixes are delivered at most every 10 seconds even when other
                    // requests produce them faster.
                    fastestInterval = 10_000
                },
                locationCallback,
                Looper.myLooper()
            )
            // Each start also asks once for the last known location, which LastLocationListener
            // handles.
            fusedLocationClient.lastLocation.addOnSuccessListener(LastLocationListener(this))
        }
    }

    fun stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    override fun onResume(owner: LifecycleOwner) {
        startLocationUpdates()
    }

    override fun onPause(owner: LifecycleOwner) {
        stopLocationUpdates()
    }

    inner class LocationUpdateCallback : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            // A null result or a result without a fix produces no callback; only latitude and
            // longitude are passed on.
            locationResult?.lastLocation?.run {
                callback.onLocationUpdated(Coordinate(latitude, longitude))
            }
        }
    }
}
