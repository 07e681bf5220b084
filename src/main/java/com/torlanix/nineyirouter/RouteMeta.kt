package com.torlanix.nineyirouter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.route.FragmentRoute
import app.route.Route
import router.Router

/**
 * A screen named by its route name, with its arguments: the router's answer for a link, a push
 * message or a layout template. An activity starts with the bundle as its extras; a fragment
 * opens in ContentFragmentHolderActivity with the bundle as its arguments.
 */
class RouteMeta @JvmOverloads constructor(
    val routeName: String,
    val bundle: Bundle? = null,
    val requestCode: Int? = null,
) : Route(), Parcelable, app.core.base.navigation.route.ServiceRoute {

    fun start(context: Context?, requestCode: Int?) {
        if (context == null) return
        val screen = Router.screenClass(routeName)
        // Any screen that is not an Activity is treated as a fragment and opened through
        // FragmentRoute with this bundle.
        if (!Activity::class.java.isAssignableFrom(screen)) {
            FragmentRoute.of(screen).also { it.bundle = bundle }.navigate(context)
            return
        }
        val intent = Intent(context, screen)
        bundle?.let { intent.putExtras(it) }
        // A code passed in wins over the stored one. navigate() passes null, so the stored code
        // applies there.
        val code = requestCode ?: this.requestCode
        // A result is asked for only when the context is an Activity and some code is set.
        if (context is Activity && code != null) {
            context.startActivityForResult(intent, code)
        } else {
            FragmentRoute.addTaskFlag(context, intent)
            context.startActivity(intent)
        }
    }

    override fun navigate(context: Context) = start(context, null)

    override fun describeContents() = 0

    /**
     * Keep this order in step with CREATOR: name, bundle, then the code. writeValue lets a null
     * code come back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(routeName)
        dest.writeBundle(bundle)
        dest.writeValue(requestCode)
    }

    override fun toString() = "RouteMeta($routeName, $bundle)"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RouteMeta> {
            // The !! holds because routeName is non-null and is always written first.
            override fun createFromParcel(source: Parcel) = RouteMeta(
                source.readString()!!,
                source.readBundle(RouteMeta::class.java.classLoader),
                source.readValue(Int::class.java.classLoader) as Int?
            )

            override fun newArray(size: Int) = arrayOfNulls<RouteMeta>(size)
        }
    }
}
