/*
 * Runs the staff board GraphQL query through the CDN client. A null response or a missing
 * staffBoard throws IllegalStateException.
 */
package app.ixrorix

import app.data.ixrorix.model.IxroRixResponse
import app.retrofit.client.CdnQueryCoroutine
import com.torlanix.graphql.api.StaffBoardListQuery
import com.torlanix.graphql.api.type.PagingInput
import com.torlanix.graphql.api.type.WorkFilterInput
import kotlinx.coroutines.coroutineScope

/** The staff board's pages from the CDN's GraphQL; a failed or empty answer throws. */
class IxroRixListRepository {
    /**
     * Same query as getIxroRixListAndFilter, but with the caller's filters and the final flag
     * false.
     */
    suspend fun getIxroRixList(paging: PagingInput, studioIxroRixFilters: List<WorkFilterInput?>): IxroRixResponse =
        query(StaffBoardListQuery(paging, studioIxroRixFilters, false))

    suspend fun getIxroRixListAndFilter(paging: PagingInput): IxroRixResponse =
        query(StaffBoardListQuery(paging, emptyList(), true))

    /**
     * coroutineScope gives the CDN call a scope that this suspend call waits for before it
     * returns.
     */
    private suspend fun query(query: StaffBoardListQuery): IxroRixResponse = coroutineScope {
        val data = CdnQueryCoroutine(query).invoke(this)?.data as StaffBoardListQuery.Data?
        data?.staffBoard ?: throw IllegalStateException("No staff board")
    }
}
