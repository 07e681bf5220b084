package app.core.base.location

import android.location.Location
import com.google.android.gms.tasks.OnSuccessListener
import com.torlanix.base.helper.NyLocationManagerV2

/** Keeps the fused provider's last known location as the manager's latest fix (none: nothing changes). */
class LastLocationListener(private val manager: NyLocationManagerV2) : OnSuccessListener<Location?> {
    override fun onSuccess(location: Location?) {
        // Only latitude and longitude are kept; accuracy, time and altitude are dropped.
        location?.let { manager.lastLocation = Coordinate(it.latitude, it.longitude) }
    }
}
