package app.cms.json

import com.google.gson.Gson

/** A JSON value of the CMS page query left as read (maps, lists, strings, numbers). */
class CmsRawJson(val raw: Any?) {
    /**
     * One Gson shared by all callers; Gson instances are thread-safe.
     */
    companion object {
        @JvmField
        val gson = Gson()
    }
}
