package com.torlanix.router

import android.content.Context
import com.torlanix.data.model.NotifyMessage
import com.torlanix.nineyirouter.RouteMeta
import determiner.RouteDeterminer
import routing.RouteMetaFactory
import types.NotifyTargetType
import kotlin.reflect.KClass

/**
 * Routes subscription order notifications to the regular order screen.
 */
internal object SubscriptionOrderNotifyDeterminer : RouteDeterminer<NotifyMessage>() {
    override fun isMatch(target: NotifyMessage): Boolean {
        // Only the target type decides the match; other fields of the message are ignored.
        return NotifyTargetType.from(target.TargetType) == NotifyTargetType.SubscriptionOrder
    }

    override fun getRouteMeta(target: NotifyMessage, context: Context): RouteMeta {
        // The route carries no arguments from the notification.
        return RouteMetaFactory.create("com.torlanix.base.router.args.RegularOrderFragment")
    }

    override fun getTargetClass(): KClass<NotifyMessage> {
        return NotifyMessage::class
    }
}
