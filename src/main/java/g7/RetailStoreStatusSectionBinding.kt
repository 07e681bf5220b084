/*
 * Wraps a retail store status section view; it looks up no children and only keeps root.
 */
package g7

import android.view.View

/** The views of retail_store_status_section_view. */
class RetailStoreStatusSectionBinding(val root: View) {
    companion object {
        @JvmStatic
        fun bind(view: View) = RetailStoreStatusSectionBinding(view)
    }
}
