package app.core.base.ui.fragment

import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.core.tracking.GaTracker
import com.torlanix.base.views.appcompat.ActionBarHelper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import theme.ElevationLevel

/**
 * Base of the screens that set their activity's action bar and make requests: the subscriptions
 * added here are disposed with the view, and the action bar is raised to [elevationLevel] on resume.
 */
open class BaseFragment : Fragment() {
    val compositeDisposable = CompositeDisposable()
    val actionBarHelper = ActionBarHelper()

    /**
     * Top-level screens raise the action bar one level; nested ones leave it unchanged.
     */
    open val elevationLevel: ElevationLevel
        get() = if (parentFragment == null) ElevationLevel.LevelOne else ElevationLevel.DontChange

    val appCompatActivity: AppCompatActivity?
        get() = activity as? AppCompatActivity

    /** The activity's action bar, which AppCompat draws as a Toolbar. */
    val toolbar: Toolbar?
        get() = activity?.findViewById(androidx.appcompat.R.id.action_bar)

    /**
     * Added subscriptions are disposed in onDestroyView, not onDestroy.
     */
    fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    fun setActionBarTitle(@StringRes titleId: Int) {
        // getString needs an attached fragment; when it is not added, the call does nothing.
        if (isAdded) activity?.title = getString(titleId)
    }

    /** Attaches a screen's own action bar view (attach(view, actionBarOptions)), as registerActionBarView does. */
    val actionBarDelegate: ActionBarHelper
        get() = actionBarHelper

    /** The activity whose action bar the screen's view is attached to. */
    val actionBarOptions: AppCompatActivity?
        get() = appCompatActivity

    fun registerActionBarView(view: View) {
        actionBarHelper.setCustomView(view, appCompatActivity)
    }

    /** Reports the screen as shown. */
    fun showScreen(screenName: String) = GaTracker.sendScreen(screenName)

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the elevation is set again after another screen changed it.
        ElevationLevel.elevate(activity, elevationLevel)
    }

    override fun onDestroyView() {
        // clear() disposes the subscriptions but keeps the container usable, so a recreated view
        // can add new ones.
        compositeDisposable.clear()
        super.onDestroyView()
    }
}
