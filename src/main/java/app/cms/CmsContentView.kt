/*
 * The host drives this view through CmsContent. refresh cancels any running request and starts a
 * new one. resume loads only while no page has been shown and no request is running. stop cancels
 * the request. Every outcome ends the spinner of any SwipeRefreshLayout above the view.
 */
package app.cms

import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.cms.model.BannerItem
import app.cms.model.BlogItem
import app.cms.model.CmsItem
import app.cms.model.CmsModuleItem
import app.cms.model.CmsTitleItem
import app.cms.model.ProductItem
import app.cms.model.QuickEntryItem
import app.cms.model.TextItem
import app.cms.model.attributes.product.ProductTabItem
import app.cms.model.item.PictureTextItem
import app.core.base.config.AppConfig
import app.navigator.parseModule
import app.navigator.tagName
import com.torlanix.data.model.cms.CmsModuleEnum
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial
import com.torlanix.data.model.cms.model.data.CmsProduct
import com.torlanix.graphql.api.CmsPageQuery
import com.torlanix.retrofit.TorlaNixApiClient
import io.reactivex.disposables.Disposable

/**
 * A CMS page: loads the page (its type and code) from the CMS page query, parses its modules and
 * shows them through CmsAdapter. It tells its refresh listener the page's title, and its hint
 * listener when the page cannot be had.
 */
class CmsContentView(context: Context, val pageType: PageType, val pageHashCode: String?) : FrameLayout(context), CmsContent {
    @JvmField
    val recyclerView = RecyclerView(context)
    val adapter = CmsAdapter(context, pageType, null)
    private var refreshListener: PageRefreshListener? = null
    private var customPageListener: PageHintListener? = null
    private var request: Disposable? = null
    /**
     * Set only once a page arrives and never cleared. resume then skips reloading a page already
     * shown, but refresh can still reload it.
     */
    private var loaded = false

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnCmsViewRefreshedListener(listener: PageRefreshListener?) {
        refreshListener = listener
    }

    fun setCustomPageListener(listener: PageHintListener?) {
        customPageListener = listener
    }

    override fun refresh() {
        // Cancelling the earlier request first means only the latest refresh can replace the rows.
        request?.dispose()
        request = TorlaNixApiClient.queryGraphQl(CmsPageQuery(AppConfig.getShopId(), pageType.tagName, pageHashCode))
            .subscribe({ response ->
                val page = response.data?.cmsPage
                // A response without cmsPage keeps the current rows. The first error message,
                // which may be null, goes to the hint listener.
                if (page == null) {
                    customPageListener?.showBackDialog(response.errors?.firstOrNull()?.message)
                } else {
                    loaded = true
                    refreshListener?.setTitle(page.title)
                    // Null modules are dropped. A module without moduleIndex sorts as 0, and
                    // because the sort is stable, ties keep server order. Modules that parseModule
                    // cannot read are skipped, and each remaining module expands to zero or more
                    // rows.
                    adapter.items = page.modules.orEmpty().filterNotNull()
                        .sortedBy { it.moduleIndex ?: 0 }
                        .mapNotNull { it.parseModule() }
                        .flatMap { toItems(it) }
                    adapter.notifyDataSetChanged()
                }
                // Runs on both branches, so the spinner stops even when the page is missing.
                stopRefreshing()
            }, { error ->
                stopRefreshing()
                customPageListener?.showBackDialog(error.message)
            })
    }

    override fun resume() {
        // isDisposed != false holds when no request exists yet or the last one was disposed, for
        // example by stop, so the next resume starts the load again.
        if (!loaded && request?.isDisposed != false) {
            refresh()
        }
    }

    override fun stop() {
        request?.dispose()
    }

    private fun stopRefreshing() {
        var view = parent
        while (view != null && view !is SwipeRefreshLayout) view = view.parent
        (view as? SwipeRefreshLayout)?.isRefreshing = false
    }

    /** The rows of one module, by its kind: CmsAdapter's view types. */
    private fun toItems(module: CmsModuleItem<*, *>): List<CmsItem> {
        val attributes = module.attributes
        // Module items of the matching type come first. Only when there are none does it fall back
        // to the attribute list, and a null list becomes empty.
        val pictures = module.items?.filterIsInstance<PictureTextItem>()?.takeIf { it.isNotEmpty() } ?: attributes.pictures.orEmpty()
        val products = module.items?.filterIsInstance<ProductTabItem>()?.takeIf { it.isNotEmpty() } ?: attributes.products.orEmpty()
        fun materials(carousel: Boolean) = pictures.mapIndexed { index, picture ->
            CmsBannerMaterial(module.moduleKey, picture.imageUrl, picture.title, picture.linkUrl, if (carousel) "carousel" else null, index)
        }
        fun products(type: Int) = ProductItem(type, attributes.title, products.map {
            CmsProduct(it.salePageId, it.salePageCode, it.statusDef, it.title, it.price)
        })
        // The first number of BannerItem, ProductItem and TextItem picks the row kind. So HeaderPX
        // and BannerA both build carousel materials but give kinds 5 and 0.
        return when (module.moduleEnum) {
            CmsModuleEnum.HeaderA -> listOf(CmsTitleItem(attributes.title))
            CmsModuleEnum.HeaderPX -> listOf(BannerItem(5, materials(true)))
            CmsModuleEnum.HeaderB -> listOf(QuickEntryItem(pictures))
            CmsModuleEnum.BannerA -> listOf(BannerItem(0, materials(true)))
            CmsModuleEnum.BannerB -> listOf(BannerItem(1, materials(true)))
            CmsModuleEnum.BannerC -> listOf(BannerItem(2, materials(false)))
            CmsModuleEnum.BannerD -> listOf(BannerItem(3, materials(false)))
            CmsModuleEnum.BannerE -> listOf(BannerItem(12, materials(false)))
            CmsModuleEnum.ProductA -> listOf(products(6))
            CmsModuleEnum.ProductB -> listOf(products(13))
            CmsModuleEnum.BlogA -> pictures.mapIndexed { index, picture ->
                BlogItem(BlogItem.Media(picture.linkUrl, index, picture.mediaType ?: "image", picture.imageUrl),
                    attributes.title, BlogItem.Article(picture.title))
            }
            CmsModuleEnum.BlogB -> listOf(TextItem(9, attributes.title, attributes.text, null))
            CmsModuleEnum.ActivityA -> listOf(TextItem(10, attributes.title, attributes.text, attributes.endTime))
            CmsModuleEnum.ActivityB -> listOf(TextItem(11, attributes.title, attributes.text, null))
            // Gives one kind-14 row per picture and then always one kind-15 row with the module
            // text, so two pictures give three rows.
            CmsModuleEnum.BoardA -> pictures.map { TextItem(14, it.title, it.text, null) } +
                TextItem(15, null, attributes.text, null)
        }
    }
}
