/*
 * A plain JUnit test with no Robolectric. It writes a CmsModuleWrapper through the app's shared
 * ApiConfig.gson and reads it back. The module data is written as nested JSON text under dataJson.
 * On reading, the registered deserializer rebuilds the concrete data class from the module type. A
 * banner and a header are each round-tripped.
 */
package com.torlanix.data.model.cms

import app.cms.model.item.PictureTextItem
import app.core.data.ApiConfig
import com.torlanix.data.model.cms.model.CmsModuleWrapper
import com.torlanix.data.model.cms.model.data.CmsBanner
import com.torlanix.data.model.cms.model.data.CmsHeaderA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A CMS module wrapper written and read back by the app's Gson, which has its (de)serializer registered. */
class CmsModuleWrapperTest {
    @Test
    fun wrapperRoundTripsThroughTheAppsGson() {
        val banner = CmsBanner().apply {
            title = "Spring teas"
            pictures = listOf(PictureTextItem().apply { imageUrl = "https://harborlane.example/pictures/83B57F.png" })
        }
        val json = ApiConfig.gson.toJson(CmsModuleWrapper(banner, CmsModuleEnum.BannerC, 1))
        // Parsed as a raw Map, dataJson comes back as a String, not an object.
        assertTrue(ApiConfig.gson.fromJson(json, Map::class.java)["dataJson"] is String)

        val read = ApiConfig.gson.fromJson(json, CmsModuleWrapper::class.java)
        assertEquals(CmsModuleEnum.BannerC, read.moduleType)
        assertEquals(1, read.size)
        // The cast only works if BannerC leads the deserializer to build a CmsBanner.
        assertEquals("Spring teas", (read.data as CmsBanner).title)
        assertEquals("https://harborlane.example/pictures/83B57F.png", (read.data as CmsBanner).pictures!![0].imageUrl)

        val header = ApiConfig.gson.toJson(CmsModuleWrapper(CmsHeaderA().apply { title = "Tea ware" }, CmsModuleEnum.HeaderPX, 0))
        // A second module type, HeaderPX, reads back as a CmsHeaderA with its title intact.
        assertEquals("Tea ware", (ApiConfig.gson.fromJson(header, CmsModuleWrapper::class.java).data as CmsHeaderA).title)
    }
}
