package r3

import android.view.View

/** Views kept for reuse while a screen runs, by key. */
class ViewCache {
    @JvmField
    val views = HashMap<String, View>()
}
