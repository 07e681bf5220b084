/*
 * Routes LiveData values to actions on the pickup list fragment, with the constructor's kind
 * choosing the branch. The fragment makes one instance per stream, so each kind must match the
 * type that stream emits, or the cast throws ClassCastException. A kind outside 0 to 3 ignores the
 * value.
 */
package app.selectstore.pickup

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.core.R
import app.core.base.util.navigation.FragmentNavigator
import com.torlanix.px.selectstore.pickupmap.RetailStorePickupMap
import app.selectstore.area.EmptyViewVisibilityEvent
import app.selectstore.area.TitleVisibilityEvent

class PickupStateObserver(
    private val kind: Int,
    private val fragment: RetailStorePickupListFragment
) : Observer<Any> {

    override fun onChanged(value: Any) {
        when (kind) {
            0 -> {
                val event = value as GoToRetailStoreMapEvent
                val arguments = Bundle()
                // putParcelableArrayList takes an ArrayList, so the event's list is copied into
                // one.
                arguments.putParcelableArrayList(
                    "arg_retail_store_list",
                    ArrayList(
                        event.retailStorePickupList
                    )
                )
                // The map of the pickup list, titled as such (the stores picked before are the other map).
                arguments.putBoolean("arg_is_retail_store_enable_mode", true)
                // The map fragment is placed in content_frame using the AddStack operation, with
                // the bundle built above as its arguments.
                FragmentNavigator().apply {
                    containerViewResId = R.id.content_frame
                    operation = FragmentNavigator.Operation.AddStack
                    targetFragment = RetailStorePickupMap()
                    args = arguments
                    navigate(this@PickupStateObserver.fragment.context)
                }
            }
            1 -> {
                val listStateVisibility = value as EmptyViewVisibilityEvent
                // The view is set to GONE rather than INVISIBLE, so it takes no layout space while
                // hidden.
                fragment.emptyViewGroup.visibility = if (!listStateVisibility.isVisible) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
            2 -> {
                val titleStateVisibility = value as TitleVisibilityEvent
                fragment.pickupListTitle.visibility = if (!titleStateVisibility.isVisible) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
            3 -> {
                value as GoBackEvent
                // activity is null once the fragment is detached, and then nothing happens.
                fragment.activity?.onBackPressed()
            }
        }
    }
}
