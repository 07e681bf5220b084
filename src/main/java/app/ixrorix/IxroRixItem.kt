package app.ixrorix

import com.torlanix.data.model.cms.model.data.CmsIxroRixItem

/** A row of the staff board list: the header with the number of works, or a work. */
sealed class IxroRixItem {
    /**
     * The total is text and goes into the header string unchanged.
     */
    data class IxroRixHeaderItem(val total: String) : IxroRixItem()

    data class IxroRixCmsItem(val item: CmsIxroRixItem) : IxroRixItem()
}
