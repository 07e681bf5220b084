package app.support

import android.content.res.Resources
import android.widget.Button
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import app.core.base.util.navigator.ThemeColorHelper
import app.navigator.buildRedirectRoute
import app.route.Route

/** Shared pieces of the screens' outline: the redirect route to a web screen, dialog button colours. */
object OutlineSupport {
    /** Opens the screen through the redirect host, with no extras. */
    @JvmStatic
    fun redirectRoute(targetClass: Class<*>): Route = buildRedirectRoute(targetClass, null)

    /** Colours the button in the shop's main theme colour, the colour resource when the shop has none. */
    @JvmStatic
    fun setButtonTextColor(resources: Resources, @ColorRes colorRes: Int, themeColorHelper: ThemeColorHelper, button: Button) {
        // The resource colour is resolved with a null theme, so theme attributes in it are not
        // applied.
        button.setTextColor(themeColorHelper.getMainThemeColor(ResourcesCompat.getColor(resources, colorRes, null), colorRes))
    }
}
