package app.ixrorix

import androidx.lifecycle.viewModelScope
import com.torlanix.graphql.api.type.PagingInput
import com.apollographql.apollo.api.Input
import kotlinx.coroutines.launch

/**
 * Fetch both staff board and filter list, store the list data and filter data in [BoardListViewModel]
 *
 */
internal fun BoardListViewModel.fetchIxroRixListAndFilter() {
    // Unlike fetchIxroRixList, this does not check isLoading or currentPage first, so it can
    // overlap a running fetch.
    viewModelScope.launch {
        try {
            isLoading.value = true
            // Always the first page, since this replaces the list.
            val paging = PagingInput(
                Input.fromNullable(BoardListViewModel.PAGE_SIZE),
                0
            )
            val response = ixroRixListRepository.getIxroRixListAndFilter(paging)
            // A missing nextPage sets paging to -1: there is no more to load.
            currentPage = response.paging?.nextPage ?: -1
            // This always replaces the list rather than appending, and it also sets the filter
            // options for the header.
            ixroRixList.value =
                IxroRixHolderData(toBoardItems(response), response.paging)
            headerLiveData.value = response.filterOptions
        } catch (e: Exception) {
            // Errors are ignored; the data already shown stays as it is
        } finally {
            // Both flags are cleared even when the request fails.
            isFetchingMore.value = false
            isLoading.value = false
        }
    }
}
