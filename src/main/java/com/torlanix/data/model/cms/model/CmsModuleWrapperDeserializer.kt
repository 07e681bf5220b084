/*
 * Turns one CMS module JSON object into a CmsModuleWrapper and is the reading side of
 * CmsModuleWrapperSerializer in this package. It reads three keys: moduleType, size and dataJson.
 * The module type picks the payload class. The dataJson string is then parsed a second time with
 * the shared ApiConfig.gson.
 */
package com.torlanix.data.model.cms.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.torlanix.data.model.cms.CmsModuleEnum
import com.torlanix.data.model.cms.model.data.CmsActivityA
import com.torlanix.data.model.cms.model.data.CmsActivityB
import com.torlanix.data.model.cms.model.data.CmsBanner
import com.torlanix.data.model.cms.model.data.CmsBlogB
import com.torlanix.data.model.cms.model.data.CmsBlogList
import com.torlanix.data.model.cms.model.data.CmsHeaderA
import com.torlanix.data.model.cms.model.data.CmsHeaderB
import com.torlanix.data.model.cms.model.data.CmsProductA
import com.torlanix.data.model.cms.model.data.CmsProductB
import com.torlanix.data.model.cms.model.data.CmsIxroRix

import app.core.data.ApiConfig

import java.lang.reflect.Type

class CmsModuleWrapperDeserializer : JsonDeserializer<CmsModuleWrapper<*>> {
    override fun deserialize(
        jsonElement: JsonElement?,
        type: Type?,
        deserializationContext: JsonDeserializationContext?,
    ): CmsModuleWrapper<*>? {
        // A null element gives a null wrapper. A non-object element makes asJsonObject throw. A
        // missing key makes get return null, which then fails on asString or asInt.
        if (jsonElement == null) return null
        val jsonObj = jsonElement.asJsonObject
        // valueOf needs the exact, case-sensitive constant name (for example "BannerA"), and an
        // unknown name throws IllegalArgumentException.
        val moduleType = jsonObj.get("moduleType").asString.run {
            CmsModuleEnum.valueOf(this)
        }
        val size = jsonObj.get("size").asInt
        // The payload is JSON encoded inside a string, so it is read as a string here and parsed
        // separately below instead of through the context.
        val dataJson = jsonObj.get("dataJson").asString
        // This when is exhaustive over the enum with no else, so adding a constant won't compile
        // until it gets a branch here and in the serializer. Several types share a class: HeaderPX
        // uses CmsHeaderA and BannerA to BannerE all use CmsBanner.
        val data: Any = when (moduleType) {
            CmsModuleEnum.HeaderA,
            CmsModuleEnum.HeaderPX,
            -> ApiConfig.gson.fromJson(dataJson, CmsHeaderA::class.java)
            CmsModuleEnum.HeaderB -> ApiConfig.gson.fromJson(dataJson, CmsHeaderB::class.java)
            CmsModuleEnum.BannerA -> ApiConfig.gson.fromJson(dataJson, CmsBanner::class.java)
            CmsModuleEnum.BannerB -> ApiConfig.gson.fromJson(dataJson, CmsBanner::class.java)
            CmsModuleEnum.BannerC -> ApiConfig.gson.fromJson(dataJson, CmsBanner::class.java)
            CmsModuleEnum.BannerD -> ApiConfig.gson.fromJson(dataJson, CmsBanner::class.java)
            CmsModuleEnum.BannerE -> ApiConfig.gson.fromJson(dataJson, CmsBanner::class.java)
            CmsModuleEnum.ProductA -> ApiConfig.gson.fromJson(dataJson, CmsProductA::class.java)
            CmsModuleEnum.ProductB -> ApiConfig.gson.fromJson(dataJson, CmsProductB::class.java)
            CmsModuleEnum.BlogA -> ApiConfig.gson.fromJson(dataJson, CmsBlogList::class.java)
            CmsModuleEnum.BlogB -> ApiConfig.gson.fromJson(dataJson, CmsBlogB::class.java)
            CmsModuleEnum.ActivityA -> ApiConfig.gson.fromJson(dataJson, CmsActivityA::class.java)
            CmsModuleEnum.ActivityB -> ApiConfig.gson.fromJson(dataJson, CmsActivityB::class.java)
            CmsModuleEnum.BoardA -> ApiConfig.gson.fromJson(dataJson, CmsIxroRix::class.java)
        }

        return CmsModuleWrapper(data, moduleType, size)
    }
}
