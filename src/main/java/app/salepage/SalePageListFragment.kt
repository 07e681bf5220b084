/*
 * Builds the sale-page list fragment through newInstance. The category id is stored as an int, and
 * the category type, list mode and order are stored as Serializable values under fixed
 * "com.torlanix.extra" keys. A null value is put as null.
 */
package app.salepage

import android.os.Bundle
import app.placeholder.PlaceholderFragment
import java.io.Serializable

/**
 * The sale-page list, opened as this class and as the route
 * "com.torlanix.base.router.args.SalePageListFragment" (SalePageListFragmentArgs).
 */
class SalePageListFragment : PlaceholderFragment() {

    companion object {
        @JvmStatic
        fun newInstance(categoryId: Int, categoryType: Serializable?, listMode: Serializable?, orderBy: Serializable?) =
            SalePageListFragment().apply {
                arguments = Bundle().apply {
                    putInt("com.torlanix.extra.categoryId", categoryId)
                    putSerializable("com.torlanix.extra.categoryType", categoryType)
                    putSerializable("com.torlanix.extra.listMode", listMode)
                    putSerializable("com.torlanix.extra.orderBy", orderBy)
                }
            }
    }
}
