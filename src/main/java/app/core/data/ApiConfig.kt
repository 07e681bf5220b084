/*
 * Builds one shared Gson mapper with custom handling for CMS module wrappers, and loads a set of
 * cipher keys from string resources only when cipherKey is first read.
 */
package app.core.data

import android.content.res.Resources
import android.util.Base64
import app.core.TorlaNixApp
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.torlanix.R
import com.torlanix.data.model.cms.model.CmsModuleWrapper
import com.torlanix.data.model.cms.model.CmsModuleWrapperDeserializer
import com.torlanix.data.model.cms.model.CmsModuleWrapperSerializer

/** The API's JSON mapper and the keys that encrypt and sign device registrations (from res/values/api_settings.xml). */
object ApiConfig {
    /**
     * Makes the object reachable from Java as a static field, as ApiConfig.instance.
     */
    @JvmField
    val instance = this

    /**
     * The serializer and deserializer are registered separately for the same class; Gson uses the
     * first when writing JSON and the second when reading it.
     */
    @JvmField
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(CmsModuleWrapper::class.java, CmsModuleWrapperSerializer())
        .registerTypeAdapter(CmsModuleWrapper::class.java, CmsModuleWrapperDeserializer())
        .create()

    /**
     * Built once, on first access, from the application context's resources; every later read
     * returns that same CipherKey.
     */
    val cipherKey: CipherKey by lazy { CipherKey.from(TorlaNixApp.appContext.resources) }

    class CipherKey(val aesKey: ByteArray, val hmacKey: ByteArray, val salt: String) {
        companion object {
            /**
             * Both keys are stored Base64-encoded and decoded here with the default flags, while
             * the salt is kept as the raw string; a malformed Base64 resource makes decode throw
             * IllegalArgumentException.
             */
            fun from(resources: Resources) = CipherKey(
                Base64.decode(resources.getString(R.string.api_aes_key), Base64.DEFAULT),
                Base64.decode(resources.getString(R.string.api_hmac_key), Base64.DEFAULT),
                resources.getString(R.string.api_salt)
            )
        }
    }
}
