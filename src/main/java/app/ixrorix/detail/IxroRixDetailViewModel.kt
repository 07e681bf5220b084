package app.ixrorix.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.core.data.staffboard.StaffBoardSingleItem
import app.retrofit.client.CdnQueryCoroutine
import com.torlanix.data.model.cms.model.data.CmsIxroRixItem
import com.torlanix.graphql.api.StaffBoardDetailQuery
import kotlinx.coroutines.coroutineScope

/** The staff-board work shown: whether it is loading, and what was loaded. */
class IxroRixDetailViewModel(val repository: IxroRixDetailRepository) : ViewModel() {
    /**
     * True only while loadIxroRix runs.
     */
    val isLoading = MutableLiveData(false)
    /**
     * Empty until the first load finishes; after that it is never set to null.
     */
    val uiState = MutableLiveData<UiState>()

    class StaffInfo(val image: String?, val brandName: String?, val staffHeight: String?, val staffName: String?)

    class UiState(
        val staffInfo: StaffInfo?,
        val relatedWorks: List<CmsIxroRixItem>,
        val singleItems: List<StaffBoardSingleItem>
    )
}

/** A work's detail from the CDN's GraphQL; none when it is unknown. */
class IxroRixDetailRepository {
    /**
     * Null when the query returns nothing or the work has no detail.
     */
    suspend fun getIxroRixDetail(workId: String, primaryId: String): IxroRixDetailViewModel.UiState? = coroutineScope {
        (CdnQueryCoroutine(StaffBoardDetailQuery(workId, primaryId)).invoke(this)?.data as StaffBoardDetailQuery.Data?)
            ?.staffBoardDetail
    }
}

/**
 * Ignores modelClass and always builds an IxroRixDetailViewModel.
 */
class IxroRixDetailViewModelFactory(private val repository: IxroRixDetailRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = IxroRixDetailViewModel(repository) as T
}

/** Loads the work into the view model; a failed or unknown one leaves nothing to show (the empty view). */
suspend fun loadIxroRix(viewModel: IxroRixDetailViewModel, workId: String, primaryId: String) {
    // LiveData's setValue needs the main thread, so run this from a main-dispatcher coroutine.
    viewModel.isLoading.value = true
    // Any exception and an unknown work both end as the same empty state.
    viewModel.uiState.value = try {
        viewModel.repository.getIxroRixDetail(workId, primaryId)
    } catch (e: Exception) {
        null
    } ?: IxroRixDetailViewModel.UiState(null, emptyList(), emptyList())
    // Cleared only after uiState is set, so a loading observer never sees false before the result.
    viewModel.isLoading.value = false
}

/** Callback for a tapped related work. */
interface RelatedWorkClickListener {
    fun onItemClick(relatedWork: CmsIxroRixItem)
}
