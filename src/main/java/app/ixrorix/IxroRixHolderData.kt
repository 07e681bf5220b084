/*
 * Holds the board items on display and the paging info they came with.
 */
package app.ixrorix

import app.data.ixrorix.model.PagingInfo

internal data class IxroRixHolderData(
    val ixroRixList: MutableList<IxroRixItem>,
    var paging: PagingInfo?
) {
    constructor() : this(ArrayList(), null)
}
