/*
 * Hosts the promotion list screen. onCreate builds a PromotionManager from the shop and region
 * providers of the registered component, and onViewCreated uses it to fetch the first 50 Newest
 * promotions and decide what to show. When that page has items the empty view is hidden and a
 * child fragment is placed in frame_layout; when it has none the empty view is shown. A failing
 * return code opens an error dialog that goes back. The chosen elevation is then applied to the
 * action bar and returned by getActionBarLevel.
 */
package com.torlanix.module.promotion.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import theme.ElevationLevel
import app.core.StringResources
import com.torlanix.base.views.appcompat.ActionBarFragment
import com.torlanix.views.TorlanixEmptyView
import component.PromotionComponentImpl
import component.PromotionComponentRegistry
import dialog.ErrorDialogHelper
import kotlinx.coroutines.launch
import manager.PromotionDataSource
import manager.PromotionManager
import app.core.base.util.navigation.FragmentNavigator
import pagetype.PromotionPageType
import appres.IdRes
import appres.LayoutIds
import com.torlanix.data.model.promotion.PromotionTabType
import diagnostics.ErrorReporter
import app.core.common.ApiReturnCodeEnum

class PromotionListFragment : ActionBarFragment() {

    /**
     * Read from the fragment arguments. When null or empty, attachChildFragment opens
     * PromoteTabFragment.
     */
    var childFragmentName: String? = null

    var emptyView: TorlanixEmptyView? = null

    lateinit var promotionManager: PromotionManager

    /**
     * Stays DontChange until the request result sets LevelOne for an empty list or LevelZero for a
     * list with items.
     */
    var elevationLevel = ElevationLevel.DontChange

    override fun getActionBarLevel(): ElevationLevel {
        return elevationLevel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        childFragmentName =
            arguments?.getString("com.torlanix.module.promotion.ui.list.PromotionListFragment.childFragmentName")
        // The cast throws if the registry holds any other implementation of the component.
        val component = PromotionComponentRegistry.promotionComponent as PromotionComponentImpl
        requireActivity()
        promotionManager = PromotionManager(
            component.shopIdProvider.get(),
            component.regionIdProvider.get(),
            PromotionDataSource()
        )
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.promote_list_fragment, container, false)
        emptyView = view.findViewById(IdRes.promotion_discount_empty_view)
        return view
    }

    override fun onStart() {
        super.onStart()
        // The toast and the screen tracking run only when the fragment stands alone and no child
        // fragment was requested.
        if (parentFragment == null && childFragmentName.isNullOrEmpty()) {
            showToast(StringResources.promotion_discount_actionbar_title)
            trackScreen(getString(StringResources.ga_page_promote_discount))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            try {
                // The returned list is only checked for emptiness here and is not displayed by
                // this fragment.
                val response = promotionManager.getPromotionDiscount(
                    PromotionTabType.Newest.name,
                    0,
                    50,
                    "All",
                    "AndroidApp",
                    null,
                    PromotionPageType.PromotionListPage
                )
                // Return codes other than API0001 and API0002 change nothing on screen and leave
                // the elevation at its current value.
                when (ApiReturnCodeEnum.from(response.returnCode)) {
                    ApiReturnCodeEnum.API0001 -> {
                        if (response.data?.promotionList.isNullOrEmpty()) {
                            emptyView?.visibility = View.VISIBLE
                            elevationLevel = ElevationLevel.LevelOne
                        } else {
                            emptyView?.visibility = View.GONE
                            attachChildFragment(this@PromotionListFragment)
                            elevationLevel = ElevationLevel.LevelZero
                        }
                    }
                    ApiReturnCodeEnum.API0002 -> {
                        // Closing the dialog calls onBackPressed on the activity, if there still
                        // is one, leaving the screen.
                        ErrorDialogHelper.showErrorDialog(
                            context,
                            response.message
                        ) { _, _ -> activity?.onBackPressed() }
                    }
                    else -> {
                    }
                }
                // Runs after every handled return code, so the action bar shows the elevation
                // chosen above, or DontChange if none was chosen.
                ElevationLevel.elevate(requireActivity(), elevationLevel)
            } catch (e: Throwable) {
                // A failed request or an error while updating the views is reported, and the
                // screen stays as it was.
                ErrorReporter.report(e)
            }
        }
    }

    companion object {
        @JvmStatic
        fun attachChildFragment(fragment: PromotionListFragment) {
            val fragmentManager = fragment.parentFragmentManager
            val containerViewId = IdRes.frame_layout
            if (fragmentManager.findFragmentById(containerViewId) == null) {
                // Falls back to the tab fragment when no child fragment was requested
                val targetFragmentName = fragment.childFragmentName.takeIf { !it.isNullOrEmpty() }
                    ?: PromoteTabFragment::class.java.name
                // The class is created through the fragment factory of the parent manager, by its
                // class name.
                val targetFragment = fragment.parentFragmentManager.fragmentFactory
                    .instantiate(fragment.requireContext().classLoader, targetFragmentName)
                // The child gets the same arguments bundle as this fragment, including the
                // childFragmentName entry.
                targetFragment.arguments = fragment.arguments
                val navigator = FragmentNavigator()
                navigator.fragment = targetFragment
                navigator.containerId = containerViewId
                navigator.navigate(fragment.requireActivity())
            }
        }
    }
}
