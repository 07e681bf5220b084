package app.core.base.util.navigation

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.route.Route

/**
 * Shows a fragment (with [args]) in a container of the activity's views; AddStack keeps the one it
 * covers on the back stack. Callers name the fragment and the container two ways each
 * (targetFragment, containerViewResId).
 */
class FragmentNavigator : Route() {
    enum class Operation { Replace, AddStack }

    @JvmField
    var fragment: Fragment? = null

    @JvmField
    var containerId: Int = 0

    @JvmField
    var args: Bundle? = null

    @JvmField
    var operation: Operation = Operation.Replace

    var targetFragment: Fragment?
        get() = fragment
        set(value) { fragment = value }

    var containerViewResId: Int
        get() = containerId
        set(value) { containerId = value }

    override fun navigate(context: Context?) {
        // Anything but a FragmentActivity, including null, does nothing; so does a null fragment.
        val activity = context as? FragmentActivity ?: return
        val target = fragment ?: return
        // Null args keep the fragment's existing arguments.
        args?.let { target.arguments = it }
        // AddStack still replaces; it only adds the transaction to the back stack, so Back
        // restores the covered fragment.
        val transaction = activity.supportFragmentManager.beginTransaction().replace(containerId, target)
        if (operation == Operation.AddStack) transaction.addToBackStack(null)
        // commit() throws if the activity has already saved its state.
        transaction.commit()
    }
}
