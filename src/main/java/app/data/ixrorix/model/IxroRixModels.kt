package app.data.ixrorix.model

import com.torlanix.data.model.cms.model.data.CmsIxroRixItem

/** A page of the staff board, with the filter options when asked for. */
class IxroRixResponse(val paging: PagingInfo?, val ixroRixList: List<CmsIxroRixItem>, val filterOptions: FilterOptions?)

/** The next page's number (none after the last) and the number of works. */
class PagingInfo(val nextPage: Int?, val total: Int?)

/** A filter: as an option, every value it offers; as picked, the values chosen. */
data class IxroRixFilter(val id: String? = null, val values: List<String>? = null, val type: String? = null)

/** The staff board's filter options. */
class FilterOptions(val filters: List<IxroRixFilter>)
