package com.torlanix.nineyirouter.service

import determiner.RouteDeterminer
import kotlin.reflect.KClass

/** A determiner whose target is a link (a String). */
abstract class UrlDeterminer : RouteDeterminer() {
    /**
     * Reports String as the target type, so targets arrive as link strings.
     */
    override fun getTargetClass(): KClass<*> = String::class
}
