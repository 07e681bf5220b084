/*
 * Callback through which a chosen filter is passed on.
 */
package app.ixrorix

import app.data.ixrorix.model.IxroRixFilter

internal interface IxroRixFilterListener {
    fun onFilterSelected(ixroRixFilter: IxroRixFilter)
}
