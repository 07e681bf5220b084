package app.core.base.util.navigation

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.route.Route

/**
 * Shows a fragment in a container of the activity's views; with [Operation.AddStack] (or
 * [Mode.AddStack], the name a tapped message's route uses) it goes on the back stack, so back
 * returns to the screen before. Callers name the fragment, the container two ways each
 * (targetFragment, containerViewResId).
 */
class FragmentNavigator : Route() {
    enum class Operation { Replace, AddStack }

    enum class Mode { Replace, AddStack }

    @JvmField
    var fragment: Fragment? = null

    @JvmField
    var containerId: Int = 0

    @JvmField
    var args: android.os.Bundle? = null

    @JvmField
    var operation: Operation = Operation.Replace

    @JvmField
    var mode: Mode = Mode.Replace

    var targetFragment: Fragment?
        get() = fragment
        set(value) { fragment = value }

    var containerViewResId: Int
        get() = containerId
        set(value) { containerId = value }

    override fun navigate(context: Context?) {
        val activity = context as? FragmentActivity ?: return
        val target = fragment ?: return
        args?.let { target.arguments = it }
        val transaction = activity.supportFragmentManager.beginTransaction().replace(containerId, target)
        if (operation == Operation.AddStack || mode == Mode.AddStack) transaction.addToBackStack(null)
        transaction.commit()
    }
}
