package app.shop.main

import android.Manifest
import android.app.Activity
import android.view.View
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions

/** Asks for run-time permissions and reports each answer to a callback. */
class PermissionHelper(private val rxPermissions: RxPermissions) {

    fun isGranted(permission: String): Boolean = rxPermissions.isGranted(permission)

    /** A permission denied for good (no rationale to show any more) is reported as permanently denied. */
    fun request(activity: Activity, callback: Callback, options: RequestOptions) {
        // requestEach answers once per permission, so one request can call the callback several
        // times.
        rxPermissions.requestEach(*options.permissions).subscribe { permission ->
            when {
                permission.granted -> callback.onGranted(permission)
                // This is denied but still explainable. The rationale's listener asks again with
                // the same options.
                permission.shouldShowRequestPermissionRationale ->
                    callback.onShowRationale(View.OnClickListener { request(activity, callback, options) })
                else -> callback.onPermanentlyDenied()
            }
        }
    }

    class RequestOptions(vararg val permissions: String)

    interface Callback {
        fun onShowRationale(listener: View.OnClickListener)
        fun onPermanentlyDenied()
        fun onGranted(permission: Permission)
        fun onDenied()
    }

    companion object {
        /** Fine location, which the geofence service needs. */
        @JvmStatic
        fun defaultRequestOptions() = RequestOptions(Manifest.permission.ACCESS_FINE_LOCATION)
    }
}
