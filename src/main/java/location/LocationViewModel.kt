package location

import android.content.Context
import android.location.LocationManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.TorlaNixApp
import app.core.base.event.EventLiveData
import app.core.base.location.Coordinate
import app.core.base.location.LocationUpdateListener
import com.torlanix.base.helper.NyLocationManagerV2

/**
 * The delivery tab's device location: a request (loadLocation) is answered once, by the fix kept
 * (else the device's cached one) at once or by the next fix, as a locationEvents value.
 */
class LocationViewModel : ViewModel() {
    /**
     * Must be set before loadLocation runs, or reading it throws.
     */
    lateinit var locationManager: NyLocationManagerV2
    var isRequestPending = false
    val locationStatus = LocationStatus()
    val locationStatusData = MutableLiveData<Boolean>()
    val locationEvents = EventLiveData<Coordinate>()
    val locationErrors = EventLiveData<String>()
    val permissionResult = MutableLiveData<Int>()

    /** The permission results, as the screen reads them. */
    val permissionStateLiveData get() = permissionResult

    fun loadLocation() {
        // Set before the lookup, so a fix that arrives at once in onLocation answers this request.
        isRequestPending = true
        // The GPS state is published again with each request.
        locationStatusData.value = locationStatus.isEnabled()
        // A kept fix answers at once. Otherwise updates start and the next fix answers.
        locationManager.currentLocation()?.let { onLocation(it) } ?: setMonitoring(true)
    }

    /** A new request: the fix kept from before is dropped, so the next one answers it. */
    fun resetRequest() {
        isRequestPending = false
        // Without this, the next loadLocation would answer at once with the old fix.
        locationManager.lastLocation = null
    }

    fun setMonitoring(on: Boolean) {
        if (on) locationManager.startLocationUpdates() else locationManager.stopLocationUpdates()
    }

    fun onLocation(coordinate: Coordinate) {
        // Every fix is kept, even when no request is waiting.
        locationManager.lastLocation = coordinate
        if (isRequestPending) {
            // Cleared first, so each request gets exactly one event and the updates stop.
            isRequestPending = false
            setMonitoring(false)
            locationEvents.value = coordinate
        }
    }

    /** Whether the device's location (GPS) is on; stop() ends the status' watch. */
    class LocationStatus {
        private var stopped = false

        fun isEnabled(): Boolean {
            stopped = false
            val manager = TorlaNixApp.appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }

        fun stop() {
            stopped = true
        }
    }
}

/** Hands NyLocationManagerV2's fixes to the view model. */
class LocationCallbackImpl(private val viewModel: LocationViewModel) : LocationUpdateListener {
    override fun onLocationUpdated(coordinate: Coordinate) = viewModel.onLocation(coordinate)
}
