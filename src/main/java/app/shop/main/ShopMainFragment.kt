/*
 * Builds the shop's home screen: a header with brand view and optional O2O banner, a sliding tab
 * strip, a floating toolbox and a ViewPager whose tabs come from AppConfig.shopTabs().
 * onCreateView wires the views and adapters, connects a ReplaySubject to the toolbox animation and
 * registers on the EventBus. On the first onResume for a view, the adapter is empty, so the shop
 * introduction is fetched and applyShopIntroduction fills the pager; later resumes only re-select
 * the current page. onStart checks location permission, and a grant returns through the EventBus
 * to start the location service. State shared across these steps (shopIntroduction,
 * isShopInfoReady, pagerAdapter, viewPager) only holds between onCreateView and onDestroyView.
 */
package app.shop.main

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.torlanix.base.views.toolbartab.SlidingTabLayout
import com.torlanix.data.model.brand.CustomizeBrandData
import com.torlanix.data.model.shopinfo.ShopIntroduction
import com.torlanix.jalbevik.view.JalbeVik
import com.torlanix.graphql.api.BrandIdentityQuery
import com.torlanix.o2oshop.geofence.O2OLBSServiceByGMS
import com.torlanix.retrofit.TorlaNixApiClient
import com.torlanix.ui.ShopBrandView
import com.torlanix.ui.home.HomeViewPager
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import de.greenrobot.event.EventBus
import app.ActivityResumeTracker
import app.core.TorlaNixApp
import app.R
import app.actionbar.ActionBarType
import app.core.tracking.GaTracker
import app.core.base.config.AppConfig
import app.core.config.O2OBrandType
import app.core.base.config.member.MemberScope
import app.core.base.rx.ApiObserver
import app.core.rx.DisposableHolder
import app.core.store.retail.RetailStorePreference
import app.core.theme.logo.LogoProvider
import app.core.base.ui.fragment.BaseFragment
import com.torlanix.base.utils.CategoryType
import theme.ElevationLevel
import app.navigator.openAppDetailSettings
import com.torlanix.web.FanPageWebFragment
import app.location.list.LocationListFragment
import app.o2o.banner.O2OBanner
import app.retailstore.RetailStoreSelectorView
import app.salepage.SalePageListFragment
import com.torlanix.shopapp.theme.ShopHomePageFragmentV3
import app.tab.MainTabRefreshable
import app.core.web.WebFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.ReplaySubject

/**
 * The nullable view references (viewPager, tabContentAdapter, snackbar) are cleared in
 * onDestroyView. The lateinit ones keep the last view's objects until the next onCreateView
 * replaces them.
 */
class ShopMainFragment : BaseFragment() {

    /**
     * Created only for the LocationSearchBar action bar type; onResume updates its label and
     * bubble hint on every resume.
     */
    var storeSelectorView: RetailStoreSelectorView? = null
    lateinit var tabLayout: SlidingTabLayout
    lateinit var headerView: View
    /**
     * Nulled in onDestroyView. The `!!` reads in onResume and applyShopIntroduction assume a view
     * exists when they run.
     */
    var viewPager: HomeViewPager? = null
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    lateinit var pagerAdapter: MainPagerAdapter
    /**
     * Wraps pagerAdapter. onResume checks its count to decide whether tabs still have to be built
     * for this view.
     */
    var tabContentAdapter: TabContentAdapter? = null
    lateinit var jalbeVik: JalbeVik
    var viewDestroyed = false
    /**
     * Reset in onCreate and set only after the introduction arrives; applyShopIntroduction does
     * nothing until this flag and shopIntroduction are both set.
     */
    var isShopInfoReady = false
    var shopIntroduction: ShopIntroduction? = null
    lateinit var brandView: ShopBrandView
    var o2oBannerView: O2OBanner? = null
    lateinit var permissionHelper: PermissionHelper
    var snackbar: Snackbar? = null
    /**
     * A new subject is made for each view in onCreateView. The subscriber attached there turns
     * every event into an animateJalbeVik call on the main thread.
     */
    lateinit var translationSubject: ReplaySubject<ToolboxOffsetEvent>
    /**
     * When non-empty and customizeBrand has loaded, onResume fetches the family point for this
     * code.
     */
    var familyPointCode: String? = null
    /**
     * Makes onPermanentlyDenied open the settings page at most once per fragment instance; nothing
     * in this class sets it back to false.
     */
    var locationSettingsOpened = false

    lateinit var rootView: View

    /**
     * Stays null until the brand identity has loaded, and while it is null each resume of an O2O
     * brand type queries again.
     */
    var customizeBrand: CustomizeBrandData? = null
    /**
     * Starts as the home screen name. pageChangeListener replaces it for each selected tab, and
     * onStart reports whatever value it holds.
     */
    var screenName: String = GaTracker.homeScreenName()

    override val elevationLevel: ElevationLevel
        get() = ElevationLevel.LevelZero

    var disposables = DisposableHolder()

    /**
     * The toolbox animates over 300 ms with deceleration. When the bottom view is shown it moves
     * up by the full height of the event's fragment view, so a 120 px view gives translationY
     * -120; otherwise it returns to -16 px. The `!!` requires that fragment's view to exist when
     * isBottomViewShown is true.
     */
    fun animateJalbeVik(event: ToolboxOffsetEvent) {
        if (event.isBottomViewShown) {
            jalbeVik.animate()
                    .translationY(-event.fragment.view!!.height.toFloat())
                    .setDuration(300)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
        } else {
            jalbeVik.animate()
                    .translationY(-16f)
                    .setDuration(300)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
        }
    }

    /**
     * Does nothing unless geofencing is enabled. With fine location already granted it starts the
     * location service directly; otherwise it asks, and a grant comes back through the event bus
     * to this same method, which then starts the service. A permanent denial opens the app's
     * settings page once; coming back from it without the grant does not open it again.
     */
    fun requestLocationPermission() {
        if (AppConfig.isGeofenceEnabled()) {
            if (permissionHelper.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                requireActivity().startService(Intent(TorlaNixApp.appContext, O2OLBSServiceByGMS::class.java))
            } else {
                permissionHelper.request(requireActivity(), object : PermissionHelper.Callback {
                    // Rationale and plain denial are ignored; only a permanent denial or a grant
                    // leads to further action.
                    override fun onShowRationale(listener: View.OnClickListener) {}

                    override fun onPermanentlyDenied() {
                        if (!locationSettingsOpened) {
                            locationSettingsOpened = true
                            openAppDetailSettings(this@ShopMainFragment.requireActivity(), 999)
                        }
                    }

                    override fun onGranted(permission: Permission) {
                        if (permission.name == Manifest.permission.ACCESS_FINE_LOCATION) {
                            // Posting the marker routes the grant to onEventMainThread, which
                            // reruns this method on the main thread; that rerun sees the
                            // permission and starts the service. It is delivered only while the
                            // fragment is registered, between onCreateView and onDestroyView.
                            EventBus.getDefault().post("onLocationPermissionGranted")
                        }
                    }

                    override fun onDenied() {

                    }
                }, PermissionHelper.defaultRequestOptions())
            }
        }
    }

    /**
     * Uses the logo toggle layout when shop brand is enabled. Otherwise, and only while attached,
     * it shows LogoProvider's action bar logo in an ImageView.
     */
    fun setupActionBar() {
        if (AppConfig.isShopBrandEnabled()) {
            // Inflating with a null parent means the layout's root layout params are not applied
            // by inflate itself.
            val element = LayoutInflater.from(context).inflate(R.layout.actionbar_logo_toggle, null)

            registerActionBarView(element)

        } else if (isAdded) {
            val activity = appCompatActivity

            // Without an activity or a support action bar there is nothing to configure, so it
            // stops here.
            if (activity == null || activity.supportActionBar == null) {
                return
            }

            // setDisplayOptions with a single flag replaces all display options, so title and home
            // display are switched off and only the custom view shows.
            activity.supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)

            val imageView = ImageView(activity)
            imageView.setImageDrawable(LogoProvider.getInstance().getActionBarLogo())
            actionBarHelper.setLogoView(imageView, activity)
        }
    }

    /**
     * Chooses the action bar content: a store selector for LocationSearchBar, and the logo setup
     * for None or when the custom action bar is off.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (AppConfig.customActionBarEnabled) {
            when (ActionBarType.from(AppConfig.customActionBarType)) {

                ActionBarType.LocationSearchBar -> {
                    // The selector is created even when the fragment is not added, but is
                    // installed into the action bar only when it is; onResume updates it in both
                    // cases.
                    storeSelectorView = RetailStoreSelectorView(context).also { storeView ->
                        if (isAdded) {
                            actionBarHelper.setCustomView(storeView, appCompatActivity)
                        }
                    }
                }

                ActionBarType.None -> {
                    setupActionBar()
                }
            }
        } else {
            setupActionBar()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 999 is the request code passed to openAppDetailSettings when the permission is permanently
        // denied; returning from settings checks the permission again and starts the service if it
        // was granted there.
        if (requestCode == 999) {
            requestLocationPermission()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated fragment therefore waits for a fresh introduction before
        // applyShopIntroduction builds any tabs.
        isShopInfoReady = false
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.shop_main_layout_v2, container, false)

        // Cleared here and set again in onDestroyView, so it tracks whether the current view is
        // alive.
        viewDestroyed = false

        // A new helper bound to the current activity is made for each view.
        permissionHelper = PermissionHelper(RxPermissions(requireActivity()))

        headerView = rootView.findViewById(R.id.shop_main_header)
        // Clearing the scroll flags keeps the header pinned instead of letting the AppBarLayout
        // scroll it away.
        if (AppConfig.headerConfig().isFixed) {
            (headerView.layoutParams as AppBarLayout.LayoutParams).scrollFlags = 0
        }

        brandView = rootView.findViewById(R.id.shop_brand_layout)
        brandView.setNavigatorActivity(activity)

        // Picks the banner for the brand type. NONE leaves o2oBannerView untouched (null at
        // first), and onResume then skips both the banner resume and the brand identity query.
        when (AppConfig.o2oBrandType) {
            O2OBrandType.NONE -> {

            }

            O2OBrandType.FAMILY -> {
                o2oBannerView = rootView.findViewById(R.id.shop_o2o_banner_family)
            }

            O2OBrandType.PX -> {
                o2oBannerView = rootView.findViewById(R.id.shop_o2o_banner_px)
            }
        }

        viewPager = rootView.findViewById(R.id.shop_main_pager)
        // Keeps two pages on each side of the current one alive instead of the default one.
        viewPager!!.offscreenPageLimit = 2

        pagerAdapter = MainPagerAdapter(childFragmentManager, context)

        jalbeVik = rootView.findViewById(R.id.shop_main_floating_toolbox)

        // Because it is a ReplaySubject, a later subscriber would also get past events; the single
        // subscriber here is attached right away.
        translationSubject = ReplaySubject.create<ToolboxOffsetEvent>()
        translationSubject.observeOn(AndroidSchedulers.mainThread())
                .doOnNext { animateJalbeVik(it) }
                .subscribe()

        pagerAdapter.offsetSubject = translationSubject
        tabContentAdapter = TabContentAdapter()
        // Shares the same pagerAdapter instance. Inside applyShopIntroduction's with block,
        // pagerAdapter resolves to this field of TabContentAdapter, which is the same object.
        tabContentAdapter!!.pagerAdapter = pagerAdapter
        viewPager!!.adapter = pagerAdapter

        tabLayout = rootView.findViewById(R.id.shop_home_slidingtab)
        // When shopTabs holds one key (for example only Home) or none, the strip is hidden; the
        // pager itself still shows its page.
        if (AppConfig.shopTabs().keys.size <= 1) {
            tabLayout.visibility = View.GONE
        }
        tabLayout.setOnPageChangeListener(pageChangeListener)
        // Registering twice throws in greenrobot EventBus, so this must stay paired with the
        // unregister at the start of onDestroyView.
        EventBus.getDefault().register(this)
        return rootView
    }

    override fun onDestroyView() {
        // Unregistering first stops events such as the permission marker from reaching a view that
        // is being torn down.
        EventBus.getDefault().unregister(this)

        viewDestroyed = true
        // Dropping these lets the old views and adapter be collected; onCreateView makes new ones.
        tabContentAdapter = null
        viewPager = null
        snackbar?.dismiss()
        snackbar = null
        super.onDestroyView()
    }

    @Suppress("unused")
    fun onEventMainThread(event: String) {
        if (event == "onLocationPermissionGranted") {
            requestLocationPermission()
        }
    }

    override fun onResume() {
        super.onResume()
        ActivityResumeTracker.onResume(activity)
        o2oBannerView?.onResume()
        // Raises the tab strip and header to LevelOne on every resume, while the fragment itself
        // reports LevelZero.
        ElevationLevel.elevate(tabLayout, ElevationLevel.LevelOne)
        ElevationLevel.elevate(headerView, ElevationLevel.LevelOne)

        if (AppConfig.o2oBrandType != O2OBrandType.NONE && customizeBrand == null) {
            // The query result is mapped to brandIdentity on the computation scheduler.
            // BrandIdentityMapper and CustomizeBrandObserver then run on the main thread with this
            // fragment.
            val brandIdentity = TorlaNixApiClient.query(BrandIdentityQuery(AppConfig.getShopId()))
                    .observeOn(Schedulers.computation())
                    .map { it.brandIdentity }
                    .observeOn(AndroidSchedulers.mainThread())
            addDisposable(brandIdentity
                    .flatMap(BrandIdentityMapper(this))
                    .subscribeWith(CustomizeBrandObserver(this)))
        }

        // An empty adapter means tabs were never built for this view. The first branch shows the
        // brand view, attaches a pre-draw listener and fetches the introduction; the else branch
        // serves a view that already has tabs.
        if (tabContentAdapter!!.pagerAdapter.count <= 0) {
            if (AppConfig.isShopBrandEnabled()) {
                brandView.visibility = View.VISIBLE
            }

            headerView.viewTreeObserver.addOnPreDrawListener(PreDrawListener(this))
            val shopId = AppConfig.getShopId()
            addDisposable(TorlaNixApiClient.instance.shopService.getShopIntroduction(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ApiObserver<Any>() {
                    override fun onNext(value: Any) {
                        // The value is cast unchecked, so a different type throws
                        // ClassCastException. The flag must be set before applyShopIntroduction,
                        // which returns early without it.
                        shopIntroduction = value as ShopIntroduction
                        isShopInfoReady = true
                        applyShopIntroduction(this@ShopMainFragment)
                    }
                }))

        } else {
            // Family points are fetched only when a code exists and the brand data has loaded.
            if (!TextUtils.isEmpty(familyPointCode) && customizeBrand != null) {
                addDisposable(TorlaNixApiClient.instance.memberService.getFamilyPoint(familyPointCode!!)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(FamilyPointObserver(this)))
            }

            // Re-selecting the current page resends its screen name and refreshes a
            // MainTabRefreshable tab on each resume.
            pageChangeListener.onPageSelected(viewPager!!.currentItem)
        }

        // Copying to a local val allows the smart cast from the nullable field.
        val selectorView = storeSelectorView
        if (selectorView != null) {
            val storeId = RetailStorePreference.getInstance(selectorView.context).selectedStoreId()
            val storeName = RetailStorePreference.getInstance(selectorView.context).storeName
            val hintText: String
            // A store counts as selected only with both an id and a non-empty name; otherwise the
            // prompt text and colour are shown.
            if (storeId != null && storeName.isNotEmpty()) {
                selectorView.storeNameView.setTextColor(ContextCompat.getColor(selectorView.context, R.color.cms_color_black_20))
                // leading digits are not shown as part of the store name
                val displayName = Regex("^[0-9]+").replace(storeName, "")
                // Names longer than six characters are cut to their first six, so "Harbor Plaza"
                // shows as "Harbor"; the bubble hint below still uses the full display name.
                if (displayName.length > 6) {
                    selectorView.storeNameView.text = selectorView.context.getString(
                            R.string.actionbar_select_retail_store_name, displayName.substring(0, 6))
                } else {
                    selectorView.storeNameView.text = selectorView.context.getString(
                            R.string.actionbar_select_retail_store_name, displayName)
                }
                hintText = selectorView.context.getString(R.string.bubble_hint_retail_store, displayName)
            } else {
                selectorView.storeNameView.setTextColor(ContextCompat.getColor(selectorView.context, R.color.dark_sky_blue))
                selectorView.storeNameView.text = selectorView.context.getString(R.string.actionbar_select_retail_store)
                hintText = selectorView.context.getString(R.string.bubble_hint_select_retail_store)
            }

            // The hint appears only when the preference allows it, and only if the selector has a
            // bubbleHint view.
            if (RetailStorePreference.getInstance(selectorView.context).isBubbleHintEnabled) {
                selectorView.bubbleHint?.show(hintText)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start. When the permission is already granted this calls startService
        // again, which redelivers a start command to a running service.
        requestLocationPermission()

        // Before any page has been selected this is the home screen name set at construction.
        showScreen(screenName)
    }

    /**
     * Only onPageSelected acts. The tab strip calls it, and onResume and applyShopIntroduction
     * call it directly with the current item.
     */
    var pageChangeListener: ViewPager.OnPageChangeListener = (object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            // The position must lie within tabKeys. Keys are ShopFeature enum names, the same
            // strings applyShopIntroduction stored when building the tabs.
            when (pagerAdapter.tabKeys[position]) {
                TabContentAdapter.ShopFeature.Home.name -> {
                    screenName = GaTracker.homeScreenName()
                    GaTracker.logFirebaseScreen(getString(R.string.fa_home), null, null, false)
                }

                TabContentAdapter.ShopFeature.SalePageList.name -> {
                    screenName = getString(R.string.ga_screen_name_shop_main_tab_salepage_list)
                }

                TabContentAdapter.ShopFeature.HotSaleRanking.name -> {
                    screenName = getString(R.string.ga_screen_name_shop_main_tab_hot_slae_ranking)
                    GaTracker.logFirebaseScreen(getString(R.string.fa_hot_sale_ranking),null, null, false)
                }

                TabContentAdapter.ShopFeature.InfoModule.name -> {
                    screenName = getString(R.string.ga_screen_name_shop_main_tab_infomodule)
                    GaTracker.logFirebaseScreen(getString(R.string.fa_info_module), null, null, false)
                }

                TabContentAdapter.ShopFeature.FacebookPage.name -> {
                    screenName = getString(R.string.ga_screen_name_shop_main_tab_fb_page)
                    GaTracker.logFirebaseScreen(getString(R.string.fa_fan_page), null, null, false)
                }

                TabContentAdapter.ShopFeature.Location.name -> {
                    screenName = getString(R.string.ga_screen_name_shop_main_tab_location)
                    GaTracker.logFirebaseScreen(getString(R.string.fa_store_list), null, null, false)
                }

                TabContentAdapter.ShopFeature.PromotionList.name -> {
                    GaTracker.logFirebaseScreen(getString(R.string.fa_promotion_list),null, null, false)
                }
            }

            // Sends the GA screen on every selection, including direct calls from onResume.
            GaTracker.sendScreen(screenName)

            // Uses the same index as tabKeys; only tabs that implement MainTabRefreshable are
            // refreshed.
            val fragment = pagerAdapter.fragments[position]

            fragment?.let {
                if (it is MainTabRefreshable) {
                    it.refresh()
                }
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
        }

    })

    companion object {

        // Builds the tabs from the loaded introduction, stores the shop name and CRM code in
        // shared preferences, then binds the tab strip to the pager. It runs as a companion
        // function taking the fragment, so every fragment field is reached through that parameter.
        @JvmStatic
        @SuppressLint("CommitPrefEdits")
        fun applyShopIntroduction(fragment: ShopMainFragment) {
            val introduction = fragment.shopIntroduction
            // Both must be set; the onNext in onResume sets them just before calling here.
            if (introduction == null || !fragment.isShopInfoReady) {
                return
            }

            // Inside this block, pagerAdapter and homeTabId resolve to TabContentAdapter members;
            // the `!!` requires a live view.
            with(fragment.tabContentAdapter!!) {
                val sei = introduction.ShopIntroduceEntity
                // Tabs are rebuilt only when the entity exists; the preference and tab strip steps
                // below run either way.
                if (sei != null) {

                    // Both lists are cleared together so they stay parallel.
                    pagerAdapter.tabKeys.clear()
                    pagerAdapter.fragments.clear()

                    // Keys are visited in config order, and a key whose module is missing yields
                    // null and is skipped. For example, keys [Home, HotSaleRanking, Location] with
                    // no hot-sale module give tabs [Home, Location], with Location at position 1.
                    for (key in AppConfig.shopTabs().keys) {
                        var fragmentItem: Fragment? = null
                        when (key) {
                            TabContentAdapter.ShopFeature.Home.name -> {
                                val decorator = TorlaNixApp.customization.homeFragmentDecorator
                                val homeFragment = ShopHomePageFragmentV3()
                                val bundle = Bundle()
                                // The home page receives homeTabId under this key. A configured
                                // decorator may return a different fragment in its place.
                                bundle.putInt("com.shop.main.fragment.v3", homeTabId)
                                homeFragment.arguments = bundle
                                fragmentItem = if (decorator != null) {
                                    decorator.decorate(homeFragment, homeTabId)
                                } else {
                                    homeFragment
                                }
                            }

                            TabContentAdapter.ShopFeature.SalePageList.name -> {
                                val categoryId = introduction.ShopIntroduceEntity.CategoryId
                                fragmentItem = SalePageListFragment.newInstance(categoryId, CategoryType.Shop, null, null).apply {
                                    // The `!!` relies on newInstance having set arguments; the
                                    // extra marks this list as opened from the main tab.
                                    arguments!!.putBoolean("com.torlanix.extra.fromMainTab", true)
                                }
                            }

                            TabContentAdapter.ShopFeature.HotSaleRanking.name -> {
                                val hotSale = TorlaNixApp.moduleProvider.hotSaleModule()
                                if (hotSale != null) {
                                    fragmentItem = Fragment.instantiate(TorlaNixApp.appContext, hotSale.fragmentClassName())
                                }
                            }

                            TabContentAdapter.ShopFeature.InfoModule.name -> {
                                val infoModule = TorlaNixApp.moduleProvider.infoModule()
                                if (infoModule != null) {
                                    fragmentItem = Fragment.instantiate(TorlaNixApp.appContext, infoModule.fragmentClassName())
                                }
                            }

                            TabContentAdapter.ShopFeature.FacebookPage.name -> {
                                if (AppConfig.hasFacebookPage()) {
                                    // With a configured page, a WebFragment loads the Facebook URL
                                    // built from the link id; otherwise a FanPageWebFragment is
                                    // used. The two fragments take their title flag under
                                    // different keys.
                                    val url = "http://www.facebook.com/" + AppConfig.getLink(MemberScope.FacebookPage).id
                                    fragmentItem = WebFragment().apply {
                                        val bundle = Bundle()
                                        bundle.putString("com.torlanix.extra.url", url)
                                        arguments = bundle
                                        arguments!!.putBoolean("com.torlanix.extra.ismodifytitle", false)
                                    }
                                } else {
                                    fragmentItem = FanPageWebFragment().apply {
                                        val bundle = Bundle()
                                        bundle.putBoolean("bundle.ismodifytitle", false)
                                        arguments = bundle
                                    }
                                }
                            }

                            TabContentAdapter.ShopFeature.Location.name -> {
                                val bundle = Bundle()
                                // The whole introduction is passed as a Parcelable keyed by its
                                // class name.
                                bundle.putParcelable(ShopIntroduction::class.java.name, introduction)
                                fragmentItem = Fragment.instantiate(TorlaNixApp.appContext, LocationListFragment::class.java.name, bundle)
                            }

                            TabContentAdapter.ShopFeature.PromotionList.name -> {
                                val promotionList = TorlaNixApp.moduleProvider.promotionModule()
                                if (promotionList != null) {
                                    fragmentItem = Fragment.instantiate(TorlaNixApp.appContext, promotionList.fragmentClassName())
                                }
                            }
                        }

                        // Only created fragments become tabs, so tabKeys and fragments always grow
                        // together.
                        if (fragmentItem != null) {
                            pagerAdapter.tabKeys.add(key)
                            pagerAdapter.fragments.add(fragmentItem)
                        }
                    }

                    pagerAdapter.notifyDataSetChanged()
                    // Selects the current item again so tracking and refresh run for whatever tab
                    // now sits at that position.
                    fragment.pageChangeListener.onPageSelected(fragment.viewPager!!.currentItem)
                }

                // The shop name is stored whenever the entity exists; activity!! requires the
                // fragment to be attached.
                val sharedPrefs = fragment.activity!!.getSharedPreferences("com.torlanix.ShopInfo", Context.MODE_PRIVATE)
                val introduceEntity = fragment.shopIntroduction!!.ShopIntroduceEntity
                if (introduceEntity != null) {
                    val shopName = introduceEntity.ShopName
                    sharedPrefs.edit().putString("com.torlanix.shopinfo.key", shopName).apply()
                }

                val preferences = fragment.activity!!.getSharedPreferences(
                        "com.torlanix.shared.preference", Context.MODE_PRIVATE)
                val ed = preferences.edit()

                // The CRM code is written only when the entity exists, but the empty edit is still
                // applied.
                if (introduceEntity != null) {
                    ed.putString("com.torlanix.shop.onlineCRMCode", introduceEntity.OnlineCRMCode)
                }
                ed.apply()

                // Counted after the rebuild. With three tabs, the descriptions are the tab label
                // string followed by 0, 1 and 2.
                val tabCount = pagerAdapter.count
                fragment.tabLayout.run {
                    for (i in 0 until tabCount) {
                        contentDescriptions.put(i, TorlaNixApp.appContext.getString(R.string.content_des_main_tab) + i)
                    }
                    setViewPager(fragment.viewPager)
                }

                // Posted to all subscribers once the CRM code has been stored; this fragment's own
                // handler ignores it.
                EventBus.getDefault().post("onOnlineCRMCodeAvailable")
            }
        }

        @JvmStatic
        fun addHeaderPreDrawListener(fragment: ShopMainFragment) {
            fragment.headerView.viewTreeObserver.addOnPreDrawListener(PreDrawListener(fragment))
        }
    }
}
