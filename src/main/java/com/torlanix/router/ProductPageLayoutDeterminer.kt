/*
 * Routes layout template entries whose target type resolves to SalePage to the sale page opened by
 * id. getTargetClass names LayoutTemplateData, and both isMatch and getRouteMeta cast the target
 * to it, reading targetInfo for the type and the id.
 */
package com.torlanix.router

import android.content.Context
import cart.AddToCartSource
import com.torlanix.data.model.layout.LayoutTemplateData
import com.torlanix.nineyirouter.RouteMeta
import determiner.RouteDeterminer
import app.content.ContentType
import routefactory.salePageRouteById
import utils.EnumHelper
import kotlin.reflect.KClass

object ProductPageLayoutDeterminer : RouteDeterminer() {
    override fun getTargetClass(): KClass<*> =
        LayoutTemplateData::class

    override fun isMatch(target: Any): Boolean {
        val layoutTemplateData = target as LayoutTemplateData
        // The raw targetType is looked up among all ContentType values, and only SalePage counts
        // as a match.
        val targetType = EnumHelper.findEnum(layoutTemplateData.targetInfo.targetType, ContentType.values())
        return targetType == ContentType.SalePage
    }

    /**
     * A targetId that is not a number gives no route; isMatch only checks the type.
     */
    override fun getRouteMeta(target: Any, context: Context): RouteMeta? {
        val layoutTemplateData = target as LayoutTemplateData
        return layoutTemplateData.targetInfo.targetId.toIntOrNull()?.let {
            AddToCartSource.salePageRouteById(it)
        }
    }
}
