package app.core.branding

import android.view.LayoutInflater
import android.view.View
import app.core.TorlaNixApp

/** Builds a screen's branded action bar view: the layout, with its toggle hidden until a style shows it. */
class BrandingHelper {
    private var view: View? = null
    private var toggleId = View.NO_ID

    fun createActionBar(layoutRes: Int, toggleId: Int): View {
        this.toggleId = toggleId
        // Inflated with no parent, so the root's layout params from the XML are dropped.
        return LayoutInflater.from(TorlaNixApp.appContext).inflate(layoutRes, null).also { view = it }
    }

    /** Style 0 is the plain title: the toggle is hidden; any other shows it. */
    fun setActionBarStyle(style: Int) {
        // Does nothing before createActionBar or when the toggle id is not in the layout.
        view?.findViewById<View>(toggleId)?.visibility = if (style == 0) View.GONE else View.VISIBLE
    }
}
