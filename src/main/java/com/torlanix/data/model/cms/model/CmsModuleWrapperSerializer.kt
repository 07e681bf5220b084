package com.torlanix.data.model.cms.model

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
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

import e.a.x2.c

import java.lang.reflect.Type

/**
 * Writes the envelope read by CmsModuleWrapperDeserializer; the type-to-class table must stay
 * identical in both.
 */
class CmsModuleWrapperSerializer : JsonSerializer<CmsModuleWrapper<*>> {
    override fun serialize(
        src: CmsModuleWrapper<*>,
        type: Type?,
        jsonSerializationContext: JsonSerializationContext?,
    ): JsonElement {
        // The payload is encoded to a string and stored as a string property, so it appears
        // escaped inside the outer object.
        val dataJson = when (src.moduleType) {
            // HeaderPX is written with the HeaderA model, matching how it is read.
            CmsModuleEnum.HeaderA,
            CmsModuleEnum.HeaderPX,
            -> c.b.toJson(src.data, CmsHeaderA::class.java)
            CmsModuleEnum.HeaderB -> c.b.toJson(src.data, CmsHeaderB::class.java)
            CmsModuleEnum.BannerA -> c.b.toJson(src.data, CmsBanner::class.java)
            CmsModuleEnum.BannerB -> c.b.toJson(src.data, CmsBanner::class.java)
            CmsModuleEnum.BannerC -> c.b.toJson(src.data, CmsBanner::class.java)
            CmsModuleEnum.BannerD -> c.b.toJson(src.data, CmsBanner::class.java)
            CmsModuleEnum.BannerE -> c.b.toJson(src.data, CmsBanner::class.java)
            CmsModuleEnum.ProductA -> c.b.toJson(src.data, CmsProductA::class.java)
            CmsModuleEnum.ProductB -> c.b.toJson(src.data, CmsProductB::class.java)
            CmsModuleEnum.BlogA -> c.b.toJson(src.data, CmsBlogList::class.java)
            CmsModuleEnum.BlogB -> c.b.toJson(src.data, CmsBlogB::class.java)
            CmsModuleEnum.ActivityA -> c.b.toJson(src.data, CmsActivityA::class.java)
            CmsModuleEnum.ActivityB -> c.b.toJson(src.data, CmsActivityB::class.java)
            CmsModuleEnum.BoardA -> c.b.toJson(src.data, CmsIxroRix::class.java)
        }

        // Keys must keep the names the deserializer reads; the type is written by enum name so
        // valueOf can restore it.
        return JsonObject().apply {
            this.addProperty("moduleType", src.moduleType.name)
            this.addProperty("size", src.size)
            this.addProperty("dataJson", dataJson)
        }
    }
}
