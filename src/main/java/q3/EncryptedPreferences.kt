package q3

import android.content.Context
import android.content.SharedPreferences
import app.core.TorlaNixApp

/** The copy of the login data kept apart from the plain preferences, in the app's private storage. */
object EncryptedPreferences {
    @JvmStatic
    fun get(context: Context?): SharedPreferences =
        (context ?: TorlaNixApp.appContext).getSharedPreferences("com.torlanix.secure.preference", Context.MODE_PRIVATE)
}
