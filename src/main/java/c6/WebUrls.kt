package c6

import app.core.data.ApiConfig

/** The web layer's JSON mapper (the API's Gson). */
object WebUrls {
    @JvmField
    val gson = ApiConfig.gson
}
