package e.a.x2

import app.core.data.ApiConfig
import com.google.gson.Gson

/** The app's Gson (the API's, with the CMS module wrapper's adapters), as the CMS wrapper's (de)serializers name it. */
object c {
    @JvmField
    val b: Gson = ApiConfig.gson
}
