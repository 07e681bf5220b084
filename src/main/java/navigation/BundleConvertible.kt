package navigation

import android.os.Bundle

/** Route arguments that travel as a Bundle. */
interface BundleConvertible {
    /**
     * Returns the arguments as a Bundle for the route.
     */
    fun toBundle(): Bundle
}
