package uikit

import android.view.View

/** The child view with the id, looked up on first use. */
fun <T : View> View.lazyView(id: Int): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(id) }
