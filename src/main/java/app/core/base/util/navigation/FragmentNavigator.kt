package app.core.base.util.navigation

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Shows a fragment in a container of the activity's views. */
class FragmentNavigator {
    @JvmField
    var fragment: Fragment? = null

    @JvmField
    var containerId: Int = 0

    fun navigate(context: Context) {
        val activity = context as? FragmentActivity ?: return
        val target = fragment ?: return
        activity.supportFragmentManager.beginTransaction().replace(containerId, target).commit()
    }
}
