/*
 * Sends a notification message whose target type is a subscription order to the regular order
 * fragment, whatever else the message holds.
 */
package com.torlanix.router

import android.content.Context
import com.torlanix.data.model.NotifyMessage
import com.torlanix.nineyirouter.RouteMeta
import determiner.RouteDeterminer
import routing.RouteMetaFactory
import notifytarget.NotifyTargetType
import kotlin.reflect.KClass

internal object SubscriptionOrderNotifyDeterminer : RouteDeterminer() {
    override fun isMatch(target: Any): Boolean {
        // The cast throws unless the target is a NotifyMessage, the class that getTargetClass
        // reports.
        target as NotifyMessage
        return NotifyTargetType.from(target.TargetType) == NotifyTargetType.SubscriptionOrder
    }

    override fun getRouteMeta(target: Any, context: Context): RouteMeta {
        return RouteMetaFactory.create("com.torlanix.base.router.args.RegularOrderFragment")
    }

    override fun getTargetClass(): KClass<*> {
        return NotifyMessage::class
    }
}
