package app.core.theme.logo

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.core.TorlaNixApp
import com.torlanix.R

/** The shop's logo as its action bar shows it. */
class LogoProvider {
    /**
     * The launcher icon serves as the logo. The result may be null if the drawable cannot be
     * loaded.
     */
    fun getActionBarLogo(): Drawable? = ContextCompat.getDrawable(TorlaNixApp.appContext, R.drawable.ic_launcher)

    companion object {
        private val instance = LogoProvider()

        @JvmStatic
        fun getInstance() = instance
    }
}
