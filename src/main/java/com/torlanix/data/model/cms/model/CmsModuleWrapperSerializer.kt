/*
 * Writes a CmsModuleWrapper as the JSON object that CmsModuleWrapperDeserializer reads. The
 * payload is encoded to a JSON string with ApiConfig.gson. That string is stored under dataJson
 * next to moduleType and size.
 */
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

import app.core.data.ApiConfig

import java.lang.reflect.Type

class CmsModuleWrapperSerializer : JsonSerializer<CmsModuleWrapper<*>> {
    override fun serialize(
        src: CmsModuleWrapper<*>,
        type: Type?,
        jsonSerializationContext: JsonSerializationContext?,
    ): JsonElement {
        // The class is chosen by moduleType, not by the runtime type of data. Each branch must
        // name the same class as the deserializer's branch, or a round trip would parse the
        // payload as a different class.
        val dataJson = when (src.moduleType) {
            CmsModuleEnum.HeaderA,
            CmsModuleEnum.HeaderPX,
            -> ApiConfig.gson.toJson(src.data, CmsHeaderA::class.java)
            CmsModuleEnum.HeaderB -> ApiConfig.gson.toJson(src.data, CmsHeaderB::class.java)
            CmsModuleEnum.BannerA -> ApiConfig.gson.toJson(src.data, CmsBanner::class.java)
            CmsModuleEnum.BannerB -> ApiConfig.gson.toJson(src.data, CmsBanner::class.java)
            CmsModuleEnum.BannerC -> ApiConfig.gson.toJson(src.data, CmsBanner::class.java)
            CmsModuleEnum.BannerD -> ApiConfig.gson.toJson(src.data, CmsBanner::class.java)
            CmsModuleEnum.BannerE -> ApiConfig.gson.toJson(src.data, CmsBanner::class.java)
            CmsModuleEnum.ProductA -> ApiConfig.gson.toJson(src.data, CmsProductA::class.java)
            CmsModuleEnum.ProductB -> ApiConfig.gson.toJson(src.data, CmsProductB::class.java)
            CmsModuleEnum.BlogA -> ApiConfig.gson.toJson(src.data, CmsBlogList::class.java)
            CmsModuleEnum.BlogB -> ApiConfig.gson.toJson(src.data, CmsBlogB::class.java)
            CmsModuleEnum.ActivityA -> ApiConfig.gson.toJson(src.data, CmsActivityA::class.java)
            CmsModuleEnum.ActivityB -> ApiConfig.gson.toJson(src.data, CmsActivityB::class.java)
            CmsModuleEnum.BoardA -> ApiConfig.gson.toJson(src.data, CmsIxroRix::class.java)
        }

        // dataJson is added as a string property, so the payload is escaped text rather than a
        // nested object, e.g. {"moduleType":"BannerA","size":2,"dataJson":"{\"...\"}"}.
        return JsonObject().apply {
            // name gives the exact constant name, which valueOf needs when the object is read
            // back.
            this.addProperty("moduleType", src.moduleType.name)
            this.addProperty("size", src.size)
            this.addProperty("dataJson", dataJson)
        }
    }
}
