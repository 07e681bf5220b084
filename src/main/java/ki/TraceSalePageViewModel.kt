package ki

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsTracker
import app.core.R
import app.core.base.config.AppConfig
import app.core.common.ApiReturnCodeEnum
import bm.SalePageAdapter
import diagnostics.ErrorReporter
import fi.TraceFilter
import kotlinx.coroutines.launch
import t6.SalePageItem

/** Loads the member's traced sale pages (through the filter) into a list, and removes one from the trace. */
class TraceSalePageViewModel(private val context: Context, private val filter: TraceFilter) : ViewModel() {
    private var adapter: SalePageAdapter? = null
    private var fragment: Fragment? = null
    /**
     * Set once a load ends, whether it succeeded or failed. refresh waits for it.
     */
    private var loaded = false

    /** Fills the adapter with the traced sale pages and hides the fragment's progress bar. */
    suspend fun loadTrace(isWishlist: Boolean, adapter: SalePageAdapter, fragment: Fragment) {
        this.adapter = adapter
        this.fragment = fragment
        try {
            val response = TraceRepository.service.getTraceList(AppConfig.shopId, TraceRepository.type(isWishlist))
            // Other return codes leave the list as it was, and the progress bar is still hidden.
            if (ApiReturnCodeEnum.from(response.returnCode) == ApiReturnCodeEnum.API0001) {
                // Null data gives an empty list. The filter sees every page before the adapter
                // gets them.
                adapter.list = filter.apply(response.data.orEmpty().map {
                    SalePageItem(it.SalePageId, it.Title, it.PicUrl, it.Price, it.SuggestPrice, it.IsSoldOut)
                }).toMutableList()
                adapter.notifyDataSetChanged()
            }
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        } finally {
            loaded = true
            // The view may be gone by now; then there is nothing to hide.
            fragment.view?.findViewById<View>(R.id.trace_salepage_progressbar)?.visibility = View.GONE
        }
    }

    /** Loads the list again once a first load has finished (a load still on its way brings the news itself). */
    fun refresh() {
        val adapter = adapter ?: return
        val fragment = fragment ?: return
        // Without a view the fragment isn't showing, so nothing is loaded.
        if (loaded && fragment.view != null) {
            // Launched in the view's lifecycle scope, so the load is cancelled when the view goes.
            fragment.viewLifecycleOwner.lifecycleScope.launch { loadTrace(true, adapter, fragment) }
        }
    }

    /** Removes the sale page from the trace; if the backend refuses, the list is loaded again so it comes back. */
    suspend fun deleteTrace(isWishlist: Boolean, salePageItem: SalePageItem, traceFragment: Fragment, gaTraceSalePageString: String) {
        // Without an id there is nothing to delete, and the list is not reloaded.
        val id = salePageItem.salePageId ?: return
        try {
            val response = TraceRepository.service.deleteTrace(AppConfig.shopId, TraceRepository.type(isWishlist), id)
            if (ApiReturnCodeEnum.from(response.returnCode) == ApiReturnCodeEnum.API0001) {
                AnalyticsTracker.getInstance().trackEvent(filter.categoryName, gaTraceSalePageString, id.toString())
                // On success the method returns without reloading.
                return
            }
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
        // A refusal or an error reloads the list. If no load has run yet there is no adapter, and
        // nothing is reloaded.
        adapter?.let { loadTrace(isWishlist, it, traceFragment) }
    }
}

class TraceViewModelFactory(private val context: Context, private val filter: TraceFilter) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = TraceSalePageViewModel(context, filter) as T
}
