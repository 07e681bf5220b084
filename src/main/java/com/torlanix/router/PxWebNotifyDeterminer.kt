/*
 * Opens the PX web fragment with controls for notifications that target either partial pickup
 * history or the partial pickup list. getTargetClass names NotifyMessage, isMatch maps TargetType
 * through NotifyTargetType.from, and getRouteMeta passes CustomField1 as the url.
 */
package com.torlanix.router

import android.content.Context
import com.torlanix.base.router.args.PxWebFragmentArgs
import com.torlanix.data.model.NotifyMessage
import com.torlanix.nineyirouter.RouteMeta
import determiner.RouteDeterminer
import notifytarget.NotifyTargetType
import routefactory.WebRouteFactory
import kotlin.reflect.KClass

internal object PxWebNotifyDeterminer : RouteDeterminer() {
    override fun getTargetClass(): KClass<*> =
        NotifyMessage::class

    override fun isMatch(target: Any): Boolean {
        val notifyMessage = target as NotifyMessage
        val notifyTargetType = NotifyTargetType.from(notifyMessage.TargetType)
        return notifyTargetType == NotifyTargetType.PartialPickupHistory ||
            notifyTargetType == NotifyTargetType.PartialPickupList
    }

    override fun getRouteMeta(target: Any, context: Context): RouteMeta? {
        val notifyMessage = target as NotifyMessage
        // The field is used as is, with no trim or format check, unlike the sale page notification
        // route.
        val customField1 = notifyMessage.CustomField1
        return WebRouteFactory.createRouteMeta(
            "com.torlanix.base.router.args.PxWebWithControlFragment",
            PxWebFragmentArgs(customField1).toBundle()
        )
    }
}
