/*
 * Routes notifications whose target type is SalePage, taking the sale page from CustomField1.
 * getRouteMeta trims the field and opens the page by id when it is an Int, or otherwise by code
 * when the field is a single run of characters with no '/' or whitespace.
 */
package com.torlanix.router

import android.content.Context
import android.net.Uri
import cart.AddToCartSource
import com.torlanix.data.model.NotifyMessage
import com.torlanix.nineyirouter.RouteMeta
import determiner.RouteDeterminer
import notifytarget.NotifyTargetType
import routefactory.salePageRouteByCode
import routefactory.salePageRouteById
import java.util.regex.Pattern
import kotlin.reflect.KClass

object ProductPageNotifyDeterminer : RouteDeterminer() {
    override fun getTargetClass(): KClass<*> {
        return NotifyMessage::class
    }

    override fun isMatch(target: Any): Boolean {
        val notify = target as NotifyMessage
        val type = NotifyTargetType.from(notify.TargetType)
        return type == NotifyTargetType.SalePage
    }

    override fun getRouteMeta(target: Any, context: Context): RouteMeta? {
        val notify = target as NotifyMessage
        val customField1 = notify.CustomField1.trim()
        val salePageId = customField1.toIntOrNull()
        return if (salePageId != null) {
            AddToCartSource.salePageRouteById(salePageId)
        } else {
            // This is a whole-string match, so empty text or a value containing '/' gives null;
            // for example, " AB12 " trims to AB12, which passes.
            Regex("([\\d\\S&&[^/]]+)").matches(customField1).let {
                if (it) {
                    val uriPath = Uri.parse(customField1).path.orEmpty()
                    // Takes the first slash-free run of the parsed path, so AB12?x=1 yields the
                    // code AB12.
                    val matcher = Pattern.compile("([\\d\\S&&[^/]]+)").matcher(uriPath)
                    if (matcher.find()) {
                        val code = matcher.group()
                        AddToCartSource.salePageRouteByCode(code)
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
        }
    }
}
