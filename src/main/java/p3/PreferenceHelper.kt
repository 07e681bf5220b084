package p3

import android.content.Context
import android.content.SharedPreferences
import app.core.TorlaNixApp

object PreferenceHelper {
    /** The file's preferences; with multiProcess they are reread from disk on each get. */
    @JvmStatic
    fun get(context: Context?, file: PreferenceFile, multiProcess: Boolean): SharedPreferences =
        (context ?: TorlaNixApp.appContext).getSharedPreferences(
            file.fileName, if (multiProcess) Context.MODE_MULTI_PROCESS else Context.MODE_PRIVATE
        )
}
