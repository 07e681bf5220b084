package app.core.base.util.navigation

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.route.Route

/** Shows a fragment in a container of the activity's views; AddStack keeps the one it covers on the back stack. */
class FragmentNavigator : Route() {
    @JvmField
    var fragment: Fragment? = null

    @JvmField
    var containerId: Int = 0

    @JvmField
    var mode: Mode = Mode.Replace

    enum class Mode { Replace, AddStack }

    override fun navigate(context: Context) {
        val activity = context as? FragmentActivity ?: return
        val target = fragment ?: return
        val transaction = activity.supportFragmentManager.beginTransaction().replace(containerId, target)
        if (mode == Mode.AddStack) transaction.addToBackStack(null)
        transaction.commit()
    }
}
