/*
 * Shows a detail screen for one work, identified by a work id and a primary id read from the
 * fragment arguments. When both ids are present, it starts a load in an activity-scoped view model
 * unless one is already running. It then renders the view model's uiState and isLoading through
 * two observers tied to the view lifecycle. The uiState observer rebuilds the action bar on every
 * emission and refreshes the staff info, related works and single items sections one by one.
 * Clicks on a related work or a product send an analytics event first and then navigate.
 */
package app.ixrorix.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.core.R
import app.core.base.ui.fragment.BaseFragment
import app.navigator.createSalePageRoute
import app.navigator.openWorkDetail
import app.navigator.setSalePageTitleDescription
import app.core.common.util.theme.ThemeManager
import theme.ThemeHelper
import app.core.branding.BrandingHelper
import app.core.data.staffboard.StaffBoardSingleItem
import app.core.toolbox.ToolboxHost
import app.core.tracking.GaTracker
import app.core.utils.AppUtils
import com.torlanix.data.model.cms.model.data.CmsIxroRixItem
import com.torlanix.jalbevik.view.JalbeVik
import com.torlanix.ixrorix.IxroRixItemView
import com.torlanix.staffboarddetail.ui.IxroRixRelatedWorksView
import com.torlanix.staffboarddetail.ui.IxroRixSingleItemList
import com.torlanix.views.TorlanixEmptyView
import kotlinx.coroutines.launch

class IxroRixDetailFragment : BaseFragment(), ToolboxHost {

    /**
     * Scoped to the host activity, so its state and any running load outlive this fragment's view.
     */
    private val viewModel: IxroRixDetailViewModel by activityViewModels(DefaultViewModelFactoryProvider)

    /**
     * Factory supplier given to activityViewModels; the factory it returns matters only when the
     * activity has no instance of this view model yet.
     */
    private object DefaultViewModelFactoryProvider : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            return IxroRixDetailViewModelFactory(IxroRixDetailRepository())
        }
    }

    private lateinit var root: View
    /**
     * Both ids are set in onCreateView, and a missing argument becomes an empty string, so
     * onResume can read workId without hitting an uninitialized property.
     */
    lateinit var workId: String
    lateinit var primaryId: String

    /**
     * Each lookup reads root, so none of these views may be touched before onCreateView assigns
     * it.
     */
    private val contentScrollView by AppUtils.lazyView { root.findViewById<ScrollView>(R.id.sc_staff_board_detail) }
    private val ixroRixItemView by AppUtils.lazyView { root.findViewById<IxroRixItemView>(R.id.staff_board_detail_info) }
    private val relatedWorksView by AppUtils.lazyView { root.findViewById<IxroRixRelatedWorksView>(R.id.staff_board_related_view) }
    private val singleItemListView by AppUtils.lazyView { root.findViewById<IxroRixSingleItemList>(R.id.staff_board_single_item_view) }
    private val singleItemEmptyView by AppUtils.lazyView { root.findViewById<TextView>(R.id.staff_board_single_item_no_data) }
    private val relatedWorksLayout by AppUtils.lazyView { root.findViewById<Group>(R.id.staff_board_related_group) }
    private val jalbeVik by AppUtils.lazyView { root.findViewById<JalbeVik>(R.id.floating_toolbox) }
    private val progressBarView by AppUtils.lazyView { root.findViewById<ProgressBar>(R.id.progressbar) }
    private val emptyView by AppUtils.lazyView { root.findViewById<TorlanixEmptyView>(R.id.empty_img) }

    /**
     * Removes the floating toolbox from layout entirely rather than just making it invisible.
     */
    override fun hideJalbeVik() {
        jalbeVik.visibility = View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.fragment_board_detail,
            container, false)

        workId = arguments?.getString("com.torlanix.extra.workId") ?: ""
        primaryId = arguments?.getString("com.torlanix.extra.primaryId") ?: ""

        // Both ids are needed; if either is blank, no request is made and the empty view is shown
        // instead.
        if (workId.isNotBlank() && primaryId.isNotBlank()) {
            // Avoids a second request when the shared view model already reports one running, for
            // example when the view is recreated mid-load; a null isLoading counts as not loading.
            if (viewModel.isLoading.value != true) {
                // Launched in the view model's scope rather than the fragment's, so the request
                // keeps going if this view is destroyed.
                viewModel.viewModelScope.launch {
                    loadIxroRix(viewModel, workId, primaryId)
                }
            }
        } else {
            // Same empty-state setup as the branch taken when staffInfo is null.
            emptyView.setMarginTopWithGravityTop(70)
            emptyView.visibility = View.VISIBLE
            contentScrollView.visibility = View.GONE
        }

        // Runs on every emission while the view is active: the action bar is recreated and
        // reattached each time before the content sections are updated.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            val staffInfo = uiState.staffInfo
            val brandingHelper = BrandingHelper()
            ThemeManager.isToBeConfirmed()
            val actionbarView = brandingHelper.createActionBar(R.layout.actionbar_text_toggle, R.id.actionbar_toggle_btn)
            brandingHelper.setActionBarStyle(0)
            actionbarView.findViewById<TextView>(R.id.actionbar_shop_text).let { txt ->
                txt.setTextColor(ThemeHelper.get().getColor(ThemeManager.currentThemeId(),
                    R.color.default_sub_theme_color))
                txt.text = context?.getString(R.string.staff_board_detail_title)
                setSalePageTitleDescription(txt)
            }
            // Attaching is skipped when the fragment is no longer added to its activity.
            if (isAdded) {
                actionBarDelegate.attach(actionbarView, actionBarOptions)
            }

            // A null staffInfo puts the empty view in place of the scroll content.
            if (staffInfo != null) {
                emptyView.visibility = View.GONE
                contentScrollView.visibility = View.VISIBLE
                ixroRixItemView.setContentPadding(16f, 16f, 0f, 16f)
                ixroRixItemView.setIconSize(20f, 16f, 16f)
                ixroRixItemView.setImage(staffInfo.image)
                ixroRixItemView.setBrandName(staffInfo.brandName)
                ixroRixItemView.setStaffHeight(staffInfo.staffHeight)
                ixroRixItemView.setStaffName(staffInfo.staffName)
            } else {
                emptyView.setMarginTopWithGravityTop(70)
                emptyView.visibility = View.VISIBLE
                contentScrollView.visibility = View.GONE
            }

            val relatedWorks = uiState.relatedWorks
            // The related works section is hidden entirely when empty; otherwise it is rebound
            // with relatedWorkListener.
            if (relatedWorks.isEmpty()) {
                relatedWorksLayout.visibility = View.GONE
            } else {
                relatedWorksLayout.visibility = View.VISIBLE
                relatedWorksView.bind(relatedWorks, relatedWorkListener, false)
            }

            val singleItems = uiState.singleItems
            // Unlike related works, an empty list shows a no-data message, and the list is only
            // rebound when it is non-empty, so any earlier items stay bound behind the message.
            if (singleItems.isEmpty()) {
                singleItemEmptyView.visibility = View.VISIBLE
            } else {
                singleItemEmptyView.visibility = View.GONE
                singleItemListView.bind(singleItems, singleItemListener)
            }
        }
        // While loading, the content is hidden. When loading ends, only the progress bar is
        // hidden, so the content comes back only through the uiState observer.
        viewModel.isLoading.observe(viewLifecycleOwner) {
            if (it) {
                progressBarView.visibility = View.VISIBLE
                contentScrollView.visibility = View.GONE
            } else {
                progressBarView.visibility = View.GONE
            }
        }

        return root
    }

    /**
     * Logs a page view on every resume, and only when a work id was provided.
     */
    override fun onResume() {
        super.onResume()
        if (workId.isNotBlank()) {
            val fromPlace = getString(R.string.fa_staff_board_detail)
            val targetPage = getString(R.string.fa_board_detail_title)
            GaTracker.trackPageView(fromPlace, targetPage, workId, false)
        }
    }

    /**
     * Logs an event with the clicked work's id and this screen's name, then opens that work's
     * detail screen.
     */
    private val relatedWorkListener = object : RelatedWorkClickListener {
        override fun onItemClick(relatedWork: CmsIxroRixItem) {
            GaTracker.getInstance().sendEvent(
                    getString(R.string.fa_staff_board_related),
                    relatedWork.workId,
                    getString(R.string.fa_board_related_work),
                    mapOf("screenName" to getString(R.string.fa_staff_board_detail)),
                )

            openWorkDetail(relatedWork.workId, relatedWork.primaryId).navigate(context)
        }
    }

    /**
     * Same pattern for products: the event carries the product id as text and its title, then the
     * product's sale page opens.
     */
    private val singleItemListener = object : SingleItemClickListener {
        override fun onItemClick(ixroRixSingleItem: StaffBoardSingleItem) {
            GaTracker.getInstance().sendEvent(
                getString(R.string.fa_staff_board_product),
                ixroRixSingleItem.productId.toString(),
                ixroRixSingleItem.title,
                mapOf("screenName" to getString(R.string.fa_staff_board_detail)),
            )

            createSalePageRoute(ixroRixSingleItem.productId).navigate(context)
        }
    }

    /**
     * Only defers to the base class; none of the view references above are cleared here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
