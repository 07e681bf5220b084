/*
 * Keeps the state of a paged, filtered board list and loads it through the repository.
 * fetchIxroRixList turns the three filter fields into filter inputs and requests one page of
 * PAGE_SIZE items. It then either replaces the list (NORMAL) or appends to it (LOAD_MORE), and
 * currentPage carries the next page between calls. isLoading blocks overlapping requests and, with
 * isFetchingMore and currentPage, drives canLoadMore.
 */
package app.ixrorix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torlanix.graphql.api.type.PagingInput
import com.torlanix.graphql.api.type.WorkFilterInput
import com.torlanix.graphql.api.type.WorkFilterType
import app.data.ixrorix.model.FilterOptions
import app.data.ixrorix.model.IxroRixFilter
import app.data.ixrorix.model.IxroRixResponse
import com.apollographql.apollo.api.Input
import kotlinx.coroutines.launch

internal class BoardListViewModel(
    internal val ixroRixListRepository: IxroRixListRepository
) : ViewModel() {
    /**
     * Next page to request: 0 before any fetch, and -1 once the server gives no next page.
     */
    internal var currentPage = 0
    val ixroRixList: MutableLiveData<IxroRixHolderData> = MutableLiveData()
    val headerLiveData: MutableLiveData<FilterOptions> = MutableLiveData()
    var isLoading = MutableLiveData(false)
    val isFetchingMore = MutableLiveData(false)
    /**
     * Recomputed only when isLoading changes, reading currentPage and isFetchingMore at that
     * moment; a page of 0 or -1 gives false.
     */
    val canLoadMore: LiveData<Boolean> =
        Transformations.map(isLoading) { loading ->
            loading == false && currentPage > 0 &&
                isFetchingMore.value == false
        }
    /**
     * Read by each fetchIxroRixList call to build the request filters.
     */
    var firstFilter = IxroRixFilter()
    var secondFilter = IxroRixFilter()
    var thirdFilter = IxroRixFilter()

    /**
     * Puts a header holding the total count before the items, so 3 results give 4 entries; no
     * results give an empty list with no header.
     */
    internal fun toBoardItems(response: IxroRixResponse): MutableList<IxroRixItem> {
        val ixroRixHeaderItem =
            IxroRixItem.IxroRixHeaderItem(response.paging?.total.toString())
        val ixroRixCmsItemList =
            response.ixroRixList.map { IxroRixItem.IxroRixCmsItem(it) }
        return if (ixroRixCmsItemList.isEmpty()) {
            ArrayList()
        } else {
            (listOf(ixroRixHeaderItem) + ixroRixCmsItemList).toMutableList()
        }
    }

    private fun buildFilters(
        firstFilter: IxroRixFilter,
        secondFilter: IxroRixFilter,
        thirdFilter: IxroRixFilter
    ): MutableList<WorkFilterInput?> {
        val filters: MutableList<WorkFilterInput?> = ArrayList()

        // Skips a filter only when its values list is empty; null values pass this check and
        // toWorkFilterInput then adds a null entry. Kept filters stay in first, second, third
        // order.
        if (firstFilter.values?.size != 0)
            filters.add(firstFilter.toWorkFilterInput())

        if (secondFilter.values?.size != 0)
            filters.add(secondFilter.toWorkFilterInput())

        if (thirdFilter.values?.size != 0)
            filters.add(thirdFilter.toWorkFilterInput())

        return filters
    }

    private fun IxroRixFilter.toWorkFilterInput(): WorkFilterInput? {
        // Matches the raw type string; any other value becomes RANGE.
        val workType = when {
            type == WorkFilterType.SINGLE.rawValue -> WorkFilterType.SINGLE
            type == WorkFilterType.DOUBLE.rawValue -> WorkFilterType.DOUBLE
            else -> WorkFilterType.RANGE
        }
        // Local copies let the null check smart-cast both properties; a filter missing either one
        // yields null.
        val id = this.id
        val values = this.values
        return if (id != null && values != null) {
            WorkFilterInput(
                id,
                values.toList(),
                workType
            )
        } else {
            null
        }
    }

    fun fetchIxroRixList(fetchType: FetchType) {
        // Skips the request while one is running, and a load-more when currentPage is negative (no
        // next page), so overlapping fetches cannot interleave their page updates.
        if (isLoading.value == true || (fetchType == FetchType.LOAD_MORE && currentPage < 0)) return
        viewModelScope.launch {
            try {
                isLoading.value = true
                // A NORMAL fetch (a new filter) starts again from the first page.
                val paging = PagingInput(
                    Input.fromNullable(PAGE_SIZE),
                    if (fetchType == FetchType.NORMAL) 0 else currentPage
                )
                val filters =
                    buildFilters(firstFilter, secondFilter, thirdFilter).toList()
                val response =
                    ixroRixListRepository.getIxroRixList(
                        paging = paging,
                        studioIxroRixFilters = filters
                    )

                // A missing nextPage sets paging to -1, so no load-more follows the last page.
                currentPage = response.paging?.nextPage
                    ?: -1

                when (fetchType) {
                    FetchType.NORMAL -> {
                        ixroRixList.value = (IxroRixHolderData(
                            ixroRixList = toBoardItems(response),
                            paging = response.paging
                        ))
                    }
                    FetchType.LOAD_MORE -> {
                        // Appended pages get no header item; only the first page carries the
                        // total.
                        val list =
                            response.ixroRixList.map { IxroRixItem.IxroRixCmsItem(it) }
                        ixroRixList.value?.ixroRixList?.addAll(list)
                        ixroRixList.value?.paging = response.paging
                        // The list was changed in place, so reassigning the same holder is what
                        // notifies observers; if no holder exists yet, the value stays null and
                        // nothing is added.
                        ixroRixList.value = ixroRixList.value
                    }
                }
            } catch (e: Exception) {
                // Errors are ignored; the data already shown stays as it is
            } finally {
                // isFetchingMore is cleared before isLoading so that canLoadMore, recomputed on
                // the isLoading change, reads the new false value.
                isFetchingMore.value = false
                isLoading.value = false
            }
        }
    }

    companion object {
        /**
         * Page size for every request, also used by fetchIxroRixListAndFilter.
         */
        const val PAGE_SIZE = 20
    }
}
