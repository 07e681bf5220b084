package dg

import android.app.Activity
import android.os.Bundle

/** The activity's extras read into its Args class (through its static fromBundle) when first used. */
inline fun <reified T : Any> Activity.navArgs(): Lazy<T> = lazy {
    // Missing extras give an empty Bundle. T must have a static fromBundle(Bundle).
    T::class.java.getMethod("fromBundle", Bundle::class.java).invoke(null, intent.extras ?: Bundle()) as T
}
