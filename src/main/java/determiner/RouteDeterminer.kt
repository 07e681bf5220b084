package determiner

import android.content.Context
import com.torlanix.nineyirouter.RouteMeta
import kotlin.reflect.KClass

/**
 * Turns one kind of target (a link, a NotifyMessage, a LayoutTemplateData) into a RouteMeta.
 * Determiners name their members either way (getTargetClass/targetClass, isMatch/matches,
 * getRouteMeta/resolveRoute): each overrides one of each pair and the other reads it.
 */
abstract class RouteDeterminer {
    /**
     * The members of each pair call each other by default. A subclass must override one of every
     * pair, or a call recurses until the stack overflows.
     */
    open fun getTargetClass(): KClass<*> = targetClass()

    open fun targetClass(): KClass<*> = getTargetClass()

    open fun isMatch(target: Any): Boolean = matches(target)

    open fun matches(target: Any): Boolean = isMatch(target)

    open fun getRouteMeta(target: Any, context: Context): RouteMeta? = resolveRoute(target, context)

    open fun resolveRoute(target: Any, context: Context): RouteMeta? = getRouteMeta(target, context)
}
