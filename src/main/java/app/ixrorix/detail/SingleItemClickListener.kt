/*
 * Callback through which a fragment receives taps on single items.
 */
package app.ixrorix.detail

import app.core.data.staffboard.StaffBoardSingleItem

interface SingleItemClickListener {
    fun onItemClick(ixroRixSingleItem: StaffBoardSingleItem)
}
