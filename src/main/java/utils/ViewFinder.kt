package utils

import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Finds a child view by id on first use and keeps it: `val button: View by ViewFinder.bindView(this, R.id.x)`. */
object ViewFinder {
    fun <V : View> bindView(parent: View, id: Int): ReadOnlyProperty<Any?, V> = object : ReadOnlyProperty<Any?, V> {
        // The view is found on first read and then reused, so it must not be read before the
        // parent has its children.
        private var view: V? = null
        override fun getValue(thisRef: Any?, property: KProperty<*>): V =
            view ?: parent.findViewById<V>(id).also { view = it }
    }
}
