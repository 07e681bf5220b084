/*
 * Builds navigation for the app's screens and gathers shared UI helpers. Each opener packs its
 * arguments into a Bundle under one of the key constants below, then wraps it in a FragmentRoute,
 * ActivityRoute or RedirectRoute. Some openers return that route for the caller to navigate, and
 * others call navigate with the given Context right away. The rest of the file holds dialog
 * builders on Context, registration-setting predicates that all start with
 * isRegistrationSettingEnabled, CMS module parsing by enum ordinal, and unit, drawable and view
 * helpers. Two pieces of shared state matter here: hasHeaderOffset shifts accessibility positions,
 * and FlagHolder.navigation.enabled is set to true by the sale-page and settings builders.
 */
@file:JvmName("Navigator")

package app.navigator

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.apollographql.apollo.api.Error as ApolloError
import com.apollographql.apollo.api.Response
import com.google.android.material.snackbar.Snackbar
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.MainActivity
import com.torlanix.activity.ActivityDetailActivity
import com.torlanix.data.model.cms.CmsModuleEnum
import com.torlanix.data.model.layout.LayoutTemplateData
import com.torlanix.data.model.brivanor.CrmMemberTier
import com.torlanix.data.model.brivanor.CrmShopMemberCardData
import com.torlanix.data.model.brivanor.RegistrationSettingMember
import com.torlanix.data.model.newo2o.LocationListDataList
import com.torlanix.data.model.promotion.v2.PromotionV2Data
import com.torlanix.data.model.reward.RewardPointGiftList
import com.torlanix.data.model.salepagev2info.SalePageKindDef
import com.torlanix.data.model.salepagev2info.SalePageWrapper
import com.torlanix.fanpage.FanPageYouTubeActivity
import com.torlanix.graphql.api.fragment.CmsModule
import com.torlanix.brivanor.models.MemberConsumeInfo
import com.torlanix.o2oshop.geofence.O2ORefreshGeofencesReceiver
import com.torlanix.product.LargePicturePagerActivity
import com.torlanix.product.ProductPageActivity
import com.torlanix.searchview.SearchViewNavContentsActivity

import app.core.TorlaNixApp
import app.R
import app.base.R as BaseR
import app.core.base.config.AppConfig
import app.base.date.DateFormatUtils
import app.core.base.provider.AppComponent
import app.base.di.AppComponentProvider
import app.base.dialog.DialogHost
import app.base.lifecycle.ObservableLiveData
import app.base.price.PriceUtils
import app.base.progress.ProgressTarget
import app.core.base.promotion.PromotionTypeHelper
import app.core.base.resource.provider.ResourceProvider
import app.route.Route
import app.navigator.route.RouteFactory
import com.torlanix.base.utils.CategoryType
import app.beacon.Proximity
import app.salepage.SalePageListFragment
import app.list.SortType
import app.list.SortOrder
import app.cms.CustomPageFragment
import app.cms.HiddenPageFragment
import app.cms.PageType
import app.cms.json.CmsRawJson
import app.cms.model.CmsModuleItem
import app.cms.model.attributes.basic.CarouselAttributes
import app.cms.model.attributes.basic.CommentAttributes
import app.cms.model.attributes.basic.EditorAttributes
import app.cms.model.attributes.basic.TabsAttributes
import app.cms.model.attributes.basic.TimelineImagesAttributes
import app.cms.model.attributes.common.CommonModuleAttributes
import app.cms.model.attributes.header.HeaderAttributes
import app.cms.model.attributes.media.PictureAttributes
import app.cms.model.attributes.media.VideoAttributes
import app.cms.model.attributes.product.ProductTabAttributes
import app.cms.model.attributes.product.ProductTabItem
import app.cms.model.attributes.section.SectionPageAttributes
import app.cms.model.attributes.section.SectionSliderAttributes
import app.cms.model.attributes.text.HtmlTextAttributes
import app.cms.model.attributes.text.PictureTextAttributes
import app.cms.model.item.PictureTextItem
import app.cms.model.item.SectionPageItem
import app.cms.model.item.SectionSliderItem
import app.login.R as LoginR
import com.torlanix.brivanor.BrivanorConsumeRecordFragment
import app.member.MemberKind
import app.member.SettingsFragment
import app.member.SimplePageFragment
import app.member.web.MemberWebFragment
import app.brivanor.tier.MemberTierDescriptionFragment
import com.torlanix.notify.NotifyTabFragment
import com.torlanix.notify.NotifyTab
import app.o2o.lbs.list.ShopListFragment
import app.o2o.lbs.detail.ShopDetailFragment
import app.placeholder.PlaceholderFragment
import app.promotion.DiscountRateFormatter
import app.promotion.R as PromotionR
import app.pythia.ApolloErrorMapper
import app.pythia.PythiaResponse
import app.pythia.PythiaResponseMapper
import app.reward.RewardGiftListFragment
import app.reward.RewardPointFragment
import com.torlanix.reward.locationwizard.LocationWizardRewardPointFragment
import app.route.ActivityRoute
import app.route.FragmentRoute
import app.route.RedirectRoute
import app.shop.list.ListMode
import app.support.OutlineSupport
import app.core.FlagHolder
import app.core.base.util.navigator.ThemeColorHelper
import app.ixrorix.detail.IxroRixDetailFragment
import app.ui.theme.ThemeTintHelper
import app.url.UrlProvider
import app.util.CommonUtils
import com.torlanix.web.MemberRightFragment
import app.web.BundleWebFragment
import app.web.DefaultWebFragment
import app.web.InfoWebFragment
import app.web.MemberPageWebFragment
import app.web.PagedWebFragment
import app.web.ParamWebFragment
import app.web.ShortParamWebFragment
import app.web.SimpleWebFragment
import app.core.web.WebFragment
import app.web.external.ExternalWebFragment

import io.reactivex.Flowable
import io.reactivex.functions.Function as RxFunction

import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone

import kotlin.NoWhenBranchMatchedException

/**
 * Extra key for the tab chosen in the notify screen. notifyTab writes it as the tab's toString().
 */
const val NOTIFY_TAB = "com.torlanix.notifytab.tab"

/**
 * Boolean extra for the sale page list. openCategoryHistory sets it to true and buildSearchRoute
 * sets it to false.
 */
const val HISTORY_MODE = "com.torlanix.extra.historyMode"
/**
 * The category id, category type and list mode keys below hold the same strings as
 * ACTION_CATEGORY_ID, ACTION_CATEGORY_TYPE and ACTION_LIST_MODE. Writing under either name fills
 * the same Bundle entry.
 */
const val SEARCH_FILTER_KEYWORD = "com.torlanix.extra.searchWord"
const val SEARCH_FILTER_CATEGORY_ID = "com.torlanix.extra.categoryId"
const val SEARCH_FILTER_CATEGORY_TYPE = "com.torlanix.extra.categoryType"
const val SEARCH_FILTER_LIST_MODE = "com.torlanix.extra.listMode"
/**
 * Used by buildCategoryRoute for a SortType and by buildSearchRoute for a SortOrder, so the
 * value's class depends on which builder made the Bundle.
 */
const val SEARCH_FILTER_ORDER_BY = "com.torlanix.extra.orderBy"
/**
 * Same string as ACTION_SHOP_ID, so a search shop id and a layout-template shop id share one key.
 */
const val SEARCH_FILTER_SHOP_ID = "com.torlanix.extra.shopId"

/**
 * Both of these keys are written by buildSalePageRoute and buildCartSalePageRoute. The hash code
 * is null for normal pages and holds the page code for hidden pages.
 */
const val SALE_PAGE_CUSTOM_PAGE_HASH_CODE = "com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.Code"
const val SALE_PAGE_KIND_DEF = "com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.SalePageKindDef"

// Product Page
const val SEARCH_WORD = "com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.SearchText"
/**
 * Int sale page id. buildHiddenSalePageRoute stores -1 here because the page is identified by its
 * code instead.
 */
const val PRODUCT_PAGE_SALE_PAGE_ID = "com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.SalePageId"
/**
 * Holds a Boolean, not an id: buildSalePageRoute stores false and buildCartSalePageRoute stores
 * true.
 */
const val CART_SALE_PAGE_ID = "com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.IsShoppingCart"

// Location page
const val SHOP_LIST = "com.torlanix.o2oshop.shopList"
/**
 * Unlike most keys in this file, this one has no package prefix, so it is a short plain string
 * inside the shop list Bundle.
 */
const val SHOP_LIST_TYPE = "shopType"

/**
 * Int shop id that openShopDetail stores for ShopDetailFragment.
 */
const val O2O_SHOP_ID = "com.torlanix.o2oshop.shoplist.ShopId"

// Redirect activity
const val REDIRECT_ACTION = "com.torlanix.CONTENT_REDIRECT"

/**
 * Coupon string carried next to the store URL by openCouponSelectStoreRoute.
 */
const val COUPON_SELECT_STORE_WEB_VIEW_COUPON = "arg_coupon_select_store_web_view_coupon"

// Activity
const val ACTIVITY_ID = "activityId"

// RewardPoint
const val ARGS_REWARD_TAB_POSITION = "rewardpointFragment.tab.key"
/**
 * Stored together with the tab position by openRewardPointPage.
 */
const val ARGS_REWARD_ACTIVITY_ID = "rewardpoint.activity.id"

// RewardPoint Location
const val ARGS_REWARD_LOCATION_GIFT_ID = "reward.location.activity.gift.id"
/**
 * The location reward keys below are all filled by openRewardLocation: gift and activity ids as
 * Ints, and the other values as nullable Strings.
 */
const val ARGS_REWARD_LOCATION_ACTIVITY_NAME = "reward.location.activity.name"
const val ARGS_REWARD_LOCATION_ACTIVITY_IMGURL = "reward.location.activity.imgurl"
const val ARGS_REWARD_LOCATION_BARCODE = "reward.location.barcode"
const val ARGS_REWARD_LOCATION_BARCODE_TYPE = "reward.location.barcode.type"
const val ARGS_REWARD_LOCATION_ACTIVITY_ID = "reward.location.activity.id"

// RewardPoint Gifts
const val ARGS_REWARD_GIFTS_MYPOINT = "reward.point.gift.list.mypoint"
/**
 * Gift list keys filled by openRewardGiftList. The data key holds a parcelable ArrayList that may
 * be null.
 */
const val ARGS_REWARD_GIFTS_DATA = "reward.point.gift.list.data"
const val ARGS_REWARD_GIFTS_TITLE = "reward.point.gift.list.title"

/**
 * Activity id for the gift list screen. It uses a different string from ARGS_REWARD_ACTIVITY_ID,
 * so the two are separate entries.
 */
const val ARGS_REWARD_POINT_ACTIVITY_ID = "reward.point.activity.id"

/**
 * URL extra shared by every web route in this file, whichever fragment class is the target.
 */
const val ACTION_URL = "com.torlanix.extra.url"
/**
 * Boolean extra that openWebViewFromCart sets from its argument. openUrlRouteNoCart and
 * openCouponSelectStoreRoute always set it to false.
 */
const val ACTION_IS_OPEN_FROM_CART = "com.torlanix.extra.is.open.from.shopping.cart"
/**
 * Boolean extra set only by openWebViewWithBack.
 */
const val ACTION_IS_NEED_SHOW_BACK = "com.torlanix.extra.is.need.show.back"

/**
 * Extra that openYouTube puts into the intent for FanPageYouTubeActivity.
 */
const val ACTION_VIDEO_NAME = "videoName"

// Image
const val ACTION_IMAGE_URLS = "com.torlanix.product.extra.imageUrls"
/**
 * openLargePicture puts the starting page index here and the description Parcelable under the next
 * key.
 */
const val ACTION_IMAGE_INDEX = "com.torlanix.product.extra.imageIndex"
const val ACTION_IMAGE_DESCRIPTION = "com.torlanix.product.extra.pictureDescription"

// Content
const val ACTION_SHOP_ID = "com.torlanix.extra.shopId"
/**
 * Parcelable extra for openLayoutTemplate. The shop id goes under ACTION_SHOP_ID.
 */
const val ACTION_LAYOUT_TEMPLATE_DATA = "com.torlanix.extra.layoutTemplateData"
/**
 * Used as the Intent action, not as an extra, when openLayoutTemplate starts
 * ContentFragmentHolderActivity.
 */
const val ACTION_LAYOUT_TEMPLATE_TARGET = "com.torlanix.LAYOUT_TEMPLATE_TARGET"

/**
 * Share their strings with the SEARCH_FILTER_ category id, category type and list mode keys above.
 */
const val ACTION_CATEGORY_ID = "com.torlanix.extra.categoryId"
const val ACTION_CATEGORY_TYPE = "com.torlanix.extra.categoryType"
const val ACTION_LIST_MODE = "com.torlanix.extra.listMode"

/**
 * Both ids are nullable strings written by openWorkDetail.
 */
const val ACTION_PRIMARY_ID = "com.torlanix.extra.primaryId"
const val ACTION_WORK_ID = "com.torlanix.extra.workId"

// Custom Page
const val ACTION_PAGE_HASH_CODE = "CustomPageHashCode"

// Hidden Page
const val ACTION_HIDDEN_PAGE_HASH_CODE = "HiddenSalePageHashCode"

// Brivanor
const val CRM_MEMBER_TIER_EXTRA_BUNDLE = "CrmMemberTier"
/**
 * Nullable card data that openMemberTierDescription stores next to the tier under
 * CRM_MEMBER_TIER_EXTRA_BUNDLE.
 */
const val CRM_SHOP_MEMBER_CARD_DATA_EXTRA_BUNDLE = "CrmShopMemberCardData"

/**
 * Title and the two member lists that openConsumeRecord stores. Either list may be null.
 */
const val MEMBER_CONSUME_RECORD_EXTRA_BUNDLE_TITLE = "brivanor.cosumerecord.title"
const val MEMBER_CONSUME_RECORD_EXTRA_BUNDLE_CUSTOM_MEMBERS = "brivanor.cosumerecord.custommember.data"
const val MEMBER_CONSUME_RECORD_EXTRA_BUNDLE_OTHER_MEMBERS = "brivanor.cosumerecord.othermember.data"

/**
 * Boolean that tells MemberTierDescriptionFragment whether to show the calculation text. It is set
 * from openMemberTierDescription's argument.
 */
const val IS_SHOW_MEMBER_TIER_CALCULATE_DESCRIPTION = "IsShowMemberTierCalculateDescription"

/**
 * Shared mutable flag. While it is true, setProductItemDescription subtracts one from every
 * position. JvmField exposes it as a plain static field, so Java callers read and write it
 * directly.
 */
@JvmField
var hasHeaderOffset: Boolean = false

/**
 * Returns the route without navigating. The tab is stored as a string, so the receiver gets the
 * enum's toString() form rather than a serialized enum.
 */
fun notifyTab(tabName: NotifyTab): Route = FragmentRoute.of(NotifyTabFragment::class.java).apply {
    bundle = Bundle().apply {
        putString(NOTIFY_TAB, tabName.toString())
    }
}

/**
 * Navigates right away with the given Context. A null crmShopMemberCardData is stored as a null
 * Parcelable entry, not left out.
 */
fun openMemberTierDescription(
    context: Context,
    crmMemberTier: CrmMemberTier,
    crmShopMemberCardData: CrmShopMemberCardData?,
    isShowCalculateDescription: Boolean,
) {
    FragmentRoute.of(MemberTierDescriptionFragment::class.java).apply {
        bundle = Bundle().apply {
            putParcelable(CRM_MEMBER_TIER_EXTRA_BUNDLE, crmMemberTier)
            putParcelable(CRM_SHOP_MEMBER_CARD_DATA_EXTRA_BUNDLE, crmShopMemberCardData)
            putBoolean(IS_SHOW_MEMBER_TIER_CALCULATE_DESCRIPTION, isShowCalculateDescription)
        }
    }.navigate(context)
}

/**
 * Returns a route that opens ShopDetailFragment for one shop id. The caller decides when to
 * navigate it.
 */
fun openShopDetail(shopId: Int): Route = FragmentRoute.of(ShopDetailFragment::class.java).apply {
    bundle = Bundle().apply {
        putInt(O2O_SHOP_ID, shopId)
    }
}

/**
 * Navigates right away. A null list or type is stored as a null entry under its key.
 */
fun openShopList(
    context: Context,
    shopList: ArrayList<LocationListDataList>?,
    shopType: String?,
) {
    FragmentRoute.of(ShopListFragment::class.java).apply {
        bundle = Bundle().apply {
            putParcelableArrayList(SHOP_LIST, shopList)
            putString(SHOP_LIST_TYPE, shopType)
        }
    }.navigate(context)
}

/**
 * Returns the route only. The tab position and activity id go under their own Int keys.
 */
fun openRewardPointPage(tabPosition: Int, activityId: Int): Route = FragmentRoute.of(RewardPointFragment::class.java).apply {
    bundle = Bundle().apply {
        putInt(ARGS_REWARD_TAB_POSITION, tabPosition)
        putInt(ARGS_REWARD_ACTIVITY_ID, activityId)
    }
}

/**
 * Uses the shared sale page builder with no page code and the Normal kind. As a side effect,
 * building the route sets FlagHolder.navigation.enabled to true.
 */
fun openNormalSalePage(context: Context, salePageId: Int) {
    buildSalePageRoute(salePageId, null, SalePageKindDef.Normal.name).navigate(context)
}

/**
 * Opens the sale page list in history mode as a Shop category in list view. No category id is
 * stored, so this Bundle has no ACTION_CATEGORY_ID entry.
 */
fun openCategoryHistory(): Route = FragmentRoute.of(SalePageListFragment::class.java).apply {
    bundle = Bundle().apply {
        putBoolean(HISTORY_MODE, true)
        putSerializable(ACTION_CATEGORY_TYPE, CategoryType.Shop)
        putSerializable(ACTION_LIST_MODE, ListMode.ListView)
    }
}

/**
 * Navigates right away. A null listMode is stored as a null Serializable.
 */
fun openCategoryList(context: Context, categoryId: Int, listMode: ListMode?) {
    FragmentRoute.of(SalePageListFragment::class.java).apply {
        bundle = Bundle().apply {
            putInt(ACTION_CATEGORY_ID, categoryId)
            putSerializable(ACTION_CATEGORY_TYPE, CategoryType.Shop)
            putSerializable(ACTION_LIST_MODE, listMode)
        }
    }.navigate(context)
}

/**
 * Returns a route for IxroRixDetailFragment. Both ids are optional strings.
 */
fun openWorkDetail(workId: String?, primaryId: String?): Route = FragmentRoute.of(IxroRixDetailFragment::class.java).apply {
    bundle = Bundle().apply {
        putString(ACTION_WORK_ID, workId)
        putString(ACTION_PRIMARY_ID, primaryId)
    }
}

/**
 * Does nothing when context is null. On both branches the same intent is started. When memory is
 * low, MainActivity is restarted and a toast is shown before the search screen starts, so the
 * search screen ends up above MainActivity.
 */
fun startSearchView(context: Context?, searchKeyword: String?, searchType: String?) {
    val bundle = Bundle().apply {
        // The keys are literal strings here, not constants from this file, so any change must
        // match what SearchViewNavContentsActivity reads.
        putString("com.torlanix.searchview.SEARCH_KEYWORD", searchKeyword)
        putString("com.torlanix.searchview.SEARCH_TYPE", searchType)
    }
    context?.let {
        val intent = Intent(it, SearchViewNavContentsActivity::class.java)
        intent.putExtras(bundle)
        if (CommonUtils.isLowMemory()) {
            restartMainActivity(it)
            Toast.makeText(it, it.getString(R.string.low_memory), Toast.LENGTH_SHORT).show()
            it.startActivity(intent)
        } else {
            it.startActivity(intent)
        }
    }
}

/**
 * Returns a fragment route for PlaceholderFragment with no Bundle.
 */
fun openPlaceholderPage(): Route = FragmentRoute.of(PlaceholderFragment::class.java)

/**
 * Same as openNormalSalePage, except it goes through the cart builder, which stores
 * CART_SALE_PAGE_ID as true.
 */
fun openCartSalePage(context: Context, productId: Int) {
    buildCartSalePageRoute(productId, null, SalePageKindDef.Normal.name).navigate(context)
}

/**
 * FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward and finishes the activities
 * above it in the task.
 */
fun openMainActivityRoute(): Route = ActivityRoute().apply {
    targetClass = MainActivity::class.java
    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
}

/**
 * Always loads UrlProvider.defaultUrl() in MemberRightFragment through a redirect route. Only the
 * back-button flag comes from the caller.
 */
fun openWebViewWithBack(context: Context, isNeedShowBack: Boolean) {
    val bundle = Bundle().apply {
        putString(ACTION_URL, UrlProvider.defaultUrl())
        putBoolean(ACTION_IS_NEED_SHOW_BACK, isNeedShowBack)
    }
    buildRedirectRoute(MemberRightFragment::class.java, bundle).navigate(context)
}

/**
 * Declared as FragmentRoute rather than Route, so callers can set fields such as bundle on the
 * result.
 */
fun openSimplePage(): FragmentRoute = FragmentRoute.of(SimplePageFragment::class.java)

/**
 * Redirects to WebFragment with the given URL, which may be null, and the cart flag.
 */
fun openWebViewFromCart(context: Context, url: String?, isOpenFromCart: Boolean) {
    val bundle = Bundle().apply {
        putString(ACTION_URL, url)
        putBoolean(ACTION_IS_OPEN_FROM_CART, isOpenFromCart)
    }
    buildRedirectRoute(WebFragment::class.java, bundle).navigate(context)
}

/**
 * The navigation flag is set when the route is built, not when it is navigated, so it stays true
 * even if the caller drops the route.
 */
fun openSettingsPage(): Route {
    FlagHolder.navigation.enabled = true
    return FragmentRoute.of(SettingsFragment::class.java)
}

/**
 * Posts the current value again so observers run after the held object was changed in place. With
 * no observers nothing is posted. postValue hands the value to the main thread, so observers run
 * later, not during this call.
 */
fun <T> ObservableLiveData<T>.notifyObserver() {
    if (hasObservers()) {
        postValue(value)
    }
}

/**
 * When redirects are enabled, OutlineSupport builds the route. Otherwise RouteFactory looks the
 * route up by the fragment's class name with no Bundle.
 */
fun openMemberPage(): Route = when {
    CommonUtils.isRedirectEnabled() -> OutlineSupport.redirectRoute(MemberPageWebFragment::class.java)
    else -> RouteFactory.byClassName(MemberPageWebFragment::class.java.name, null)
}

/**
 * Unwraps each PythiaResponse through ApolloErrorMapper. If a handler is given, the mapper can
 * pass it the Apollo error list and the body. The result stream carries the bare body type T.
 */
fun <T> Flowable<PythiaResponse<T>>.onApolloError(
    handler: ((responseMessages: List<ApolloError>, body: T?)
    -> Unit)? = null,
): Flowable<T> = map(ApolloErrorMapper(handler))

/**
 * Shortcut for a normal sale page with no code. It behaves the same as
 * buildSalePageRoute(salePageId, null, Normal).
 */
fun createSalePageRoute(salePageId: Int): Route = buildSalePageRoute(salePageId, null, SalePageKindDef.Normal.name)

/**
 * Targets ProductPageActivity. SEARCH_WORD is written as an explicit null and the cart flag as
 * false, so the Bundle always holds all five keys.
 */
fun buildSalePageRoute(salePageId: Int, code: String?, salePageKindDef: String?): Route {
    val extras = Bundle().apply {
        putInt(PRODUCT_PAGE_SALE_PAGE_ID, salePageId)
        putString(SALE_PAGE_CUSTOM_PAGE_HASH_CODE, code)
        putString(SALE_PAGE_KIND_DEF, salePageKindDef)
        putString(SEARCH_WORD, null)
        putBoolean(CART_SALE_PAGE_ID, false)
    }
    // Side effect shared with the cart and settings builders: the navigation flag is turned on
    // every time a sale page route is built.
    FlagHolder.navigation.enabled = true
    return ActivityRoute().apply {
        targetClass = ProductPageActivity::class.java
        bundle = extras
    }
}

/**
 * Sets the accessibility label to a fixed resource string followed by the position. For example,
 * position 5 gives the string plus "4" while hasHeaderOffset is true, and plus "5" while it is
 * false.
 */
fun setProductItemDescription(itemView: View, position: Int) {
    var mPosition = position
    if (hasHeaderOffset) {
        mPosition -= 1
    }
    itemView.contentDescription = "${TorlaNixApp.appContext.getString(R.string.content_des_sale_page_product)}$mPosition"
}

/**
 * Hidden pages are addressed by code. The id is set to -1, and the code travels under
 * SALE_PAGE_CUSTOM_PAGE_HASH_CODE with the Hidden kind.
 */
fun buildHiddenSalePageRoute(hiddenPageCode: String?): Route = buildSalePageRoute(-1, hiddenPageCode, SalePageKindDef.Hidden.name)

fun setSalePageTitleDescription(view: View) {
    view.contentDescription = TorlaNixApp.appContext.getString(R.string.content_des_sale_page_title)
}

/**
 * Same split as openMemberPage: a redirect route when redirects are enabled, otherwise a
 * RouteFactory lookup by class name. Both branches carry the same URL Bundle.
 */
fun openUrlRoute(url: String?): Route {
    val bundle = Bundle().apply {
        putString(ACTION_URL, url)
    }
    return when {
        CommonUtils.isRedirectEnabled() ->
            buildRedirectRoute(ExternalWebFragment::class.java, bundle)
        else ->
            RouteFactory.byClassName(ExternalWebFragment::class.java.name, bundle)
    }
}

/**
 * Only the dialog's positive and negative button codes get a label. Any other result code sets
 * contentDescription to null, which clears an earlier label.
 */
fun setDownloadButtonDescription(view: Button, resultCode: Int) {
    view.contentDescription = when (resultCode) {
        DialogInterface.BUTTON_POSITIVE -> TorlaNixApp.appContext.getString(R.string.content_des_first_download_btn_get)
        DialogInterface.BUTTON_NEGATIVE -> TorlaNixApp.appContext.getString(R.string.content_des_first_download_btn_close)
        else -> null
    }
}

/**
 * The paged URL format gets pageId first and a fixed 1 as its second argument.
 */
fun openPagedUrl(pageId: Int): Route {
    val bundle = Bundle().apply {
        putString(ACTION_URL, String.format(UrlProvider.pagedUrlFormat(), pageId, 1))
    }
    return buildRedirectRoute(PagedWebFragment::class.java, bundle)
}

/**
 * A null view is skipped. Otherwise a Typeface is created from the bundled icon font asset on
 * every call and applied to the view.
 */
fun applyIconTypeface(textView: TextView?) {
    textView?.let {
        textView.typeface = Typeface.createFromAsset(textView.context?.assets, "fonts/iconEditor.ttf")
    }
}

/**
 * Mirrors buildSalePageRoute, but stores the cart flag as true and writes no SEARCH_WORD entry. It
 * also sets the navigation flag.
 */
fun buildCartSalePageRoute(salePageId: Int, code: String?, salePageKindDef: String?): Route {
    val extras = Bundle().apply {
        putBoolean(CART_SALE_PAGE_ID, true)
        putInt(PRODUCT_PAGE_SALE_PAGE_ID, salePageId)
        putString(SALE_PAGE_CUSTOM_PAGE_HASH_CODE, code)
        putString(SALE_PAGE_KIND_DEF, salePageKindDef)
    }
    FlagHolder.navigation.enabled = true
    return ActivityRoute().apply {
        targetClass = ProductPageActivity::class.java
        bundle = extras
    }
}

/**
 * Restyles a Snackbar that already exists: regular blue action text, black message text and a
 * white background. Colors are resolved from the Snackbar's own context.
 */
fun Snackbar.setSnackbarNYStyle() {
    val mainColor = ContextCompat.getColor(context, R.color.cms_color_regularBlue)
    val blackColor = ContextCompat.getColor(context, R.color.cms_color_black)
    val whiteColor = ContextCompat.getColor(context, R.color.cms_color_white)
    setActionTextColor(mainColor)

    val tv = view.findViewById(R.id.snackbar_text) as TextView
    tv.setTextColor(blackColor)

    view.setBackgroundColor(whiteColor)
}

/**
 * Always redirects to WebFragment with the cart flag set to false. Unlike openUrlRoute, it never
 * checks whether redirects are enabled.
 */
fun openUrlRouteNoCart(url: String?): Route {
    return buildRedirectRoute(
            WebFragment::class.java,
            Bundle().apply {
                putString(ACTION_URL, url)
                putBoolean(ACTION_IS_OPEN_FROM_CART, false)
            }
    )
}

/**
 * -1 marks an attribute that is missing. The sp fallback is converted to pixels and cut to a whole
 * pixel. For example, 14sp at an sp scale of 2.0 gives 28px. Setting the size in PX afterwards
 * keeps the value from being scaled a second time.
 */
fun setTextSizeFromAttr(typedArray: TypedArray, textView: TextView, index: Int, spValue: Int) {
    var result = typedArray.getDimension(index, -1f)
    if (result == -1F)
        result = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue.toFloat(), ResourceProvider.getInstance().resources.displayMetrics).toInt().toFloat()
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, result)
}

/**
 * Every redirect route carries REDIRECT_ACTION as its action. targetClass and extras may be null
 * and are stored unchanged.
 */
fun buildRedirectRoute(targetClass: Class<*>?, extras: Bundle?): Route =
        RedirectRoute().apply {
            this.targetClass = targetClass
            action = REDIRECT_ACTION
            bundle = extras
        }

/**
 * Schedules one broadcast to O2ORefreshGeofencesReceiver one hour from the current wall-clock
 * time.
 */
fun Context.scheduleGeofenceRefresh() {
    val calendar = Calendar.getInstance()
    calendar.add(Calendar.HOUR, 1)

    val intent = Intent(this, O2ORefreshGeofencesReceiver::class.java)
    intent.action = "com.torlanix.o2oshop.geofence.REFRESH_GEOFENCES"
    // FLAG_ONE_SHOT makes the PendingIntent usable for one send only, so each scheduling builds a
    // fresh one; Android 12+ requires FLAG_IMMUTABLE (or MUTABLE) on it.
    val pendingIntent = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

    // Cancelling with a matching PendingIntent (same request code 1 and same intent) removes an
    // earlier alarm, so repeated calls leave one refresh pending, not several.
    val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
    alarmManager.cancel(pendingIntent)
    // RTC_WAKEUP wakes the device at that wall-clock time. The AllowWhileIdle variant lets the
    // alarm fire in Doze.
    alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            calendar.timeInMillis,
            pendingIntent)
}

/**
 * Returns a partly filled builder. Callers must add their own title, text and intent before
 * building. Vibration starts at once and lasts 300 ms. The green light is on for 300 ms and off
 * for 1000 ms. Auto-cancel removes the notification when it is tapped.
 */
fun Context.buildNotification(): NotificationCompat.Builder {
    val notificationBuilder = NotificationCompat.Builder(this)

    notificationBuilder
            .setWhen(System.currentTimeMillis())
            .setDefaults(Notification.DEFAULT_LIGHTS or Notification.DEFAULT_VIBRATE)
            .setVibrate(longArrayOf(0, 300))
            .setLights(Color.GREEN, 300, 1000)
            .setAutoCancel(true)

    notificationBuilder.setSmallIcon(R.drawable.ic_notification)

    return notificationBuilder
}

/**
 * Non-cancelable confirm dialog with a caller-supplied positive label and the shared cancel label.
 * A null or empty message is left out, not shown as a blank body.
 */
fun Context.showConfirmDialog(
        title: String?,
        message: String?,
        onOkClickListener: DialogInterface.OnClickListener?,
        positiveButtonText: String,
        onCancelClickListener: DialogInterface.OnClickListener?,
): AlertDialog {
    val cancelButtonText = getString(BaseR.string.cancel)
    val builder = AlertDialog.Builder(this).setTitle(title)
    if (!(message == null || message.isEmpty())) {
        builder.setMessage(message)
    }
    builder
            .setPositiveButton(
                    positiveButtonText,
                    onOkClickListener)
            .setNegativeButton(
                    cancelButtonText,
                    onCancelClickListener)

    // Buttons exist only after show(), so the theme text color is applied inside also on the
    // dialog that is already shown. Null buttons are skipped through the safe call.
    return builder.setCancelable(false).show().also {
        it.getButton(DialogInterface.BUTTON_POSITIVE)?.let {
            OutlineSupport.setButtonTextColor(this.resources, BaseR.color.ui_default, ThemeColorHelper.getInstance(), it)
        }
        it.getButton(DialogInterface.BUTTON_NEGATIVE)?.let {
            OutlineSupport.setButtonTextColor(this.resources, BaseR.color.ui_default, ThemeColorHelper.getInstance(), it)
        }
    }
}

/**
 * False when the receiver is null, registration settings are off, or the entity is missing.
 * Otherwise it returns the opt-in default flag.
 */
fun RegistrationSettingMember?.isOptInDefaultChecked(): Boolean {
    if (this == null || !this.isRegistrationSettingEnabled()) return false
    if (this.registrationSettingEntity == null) return false
    return this.registrationSettingEntity.optIn.default
}

/**
 * Uses the framework AlertDialog, not the AppCompat one. A null or empty title or message is left
 * out. Each button appears only when its click listener is non-null, and an empty label falls back
 * to the app's ok or cancel string. The dialog cannot be cancelled.
 */
fun Context.showAlertDialog(
        alertTitle: String?,
        alertMessage: String?,
        okButtonText: String?,
        okOnClickListener: DialogInterface.OnClickListener?,
        cancelButtonText: String?,
        cancelOnClickListener: DialogInterface.OnClickListener?,
        cancelOnClick: DialogInterface.OnCancelListener?,
) {
    val builder = android.app.AlertDialog.Builder(this)

    if (!CommonUtils.isNullOrEmpty(alertTitle)) {
        builder.setTitle(alertTitle)
    }

    if (!CommonUtils.isNullOrEmpty(alertMessage)) {
        builder
                .setMessage(alertMessage)
    }

    if (okOnClickListener != null) {
        builder.setPositiveButton(
                if (CommonUtils.isNullOrEmpty(okButtonText))
                    getString(R.string.ok)
                else
                    okButtonText,
                okOnClickListener)
    }

    if (cancelOnClickListener != null) {
        builder
                .setNegativeButton(
                        if (CommonUtils.isNullOrEmpty(cancelButtonText))
                            getString(R.string.cancel)
                        else
                            cancelButtonText,
                        cancelOnClickListener)
    }

    builder.setCancelable(false)
            .show()
}

/**
 * -1.0 is the unknown marker and is checked first. For example, 0.3 gives Immediate, 1.5 gives
 * Near, and 2.0 or more gives Far. Any other negative value is below 0.5 and so gives Immediate.
 */
fun Double.getDistanceLabel(): String {
    return when {
        this == -1.0 -> Proximity.Unknown.name
        this < 0.5 -> Proximity.Immediate.name
        this < 2.0 -> Proximity.Near.name
        else -> Proximity.Far.name
    }
}

/**
 * The positive button appears only with a click listener. The negative button appears whenever
 * cancelButtonText is non-null, and an empty label falls back to the shared cancel string.
 * onDismiss is attached as a cancel listener, so it runs on back or outside-tap cancels, which
 * happen only when isCancelable is true.
 */
fun Context.showAlertDialogWithCancel(
        title: String?,
        message: String?,
        okButtonText: String?,
        positiveOnClick: DialogInterface.OnClickListener?,
        cancelButtonText: String?,
        cancelOnClick: DialogInterface.OnClickListener?,
        isCancelable: Boolean,
        onDismiss: DialogInterface.OnCancelListener?,
) {
    val builder = AlertDialog.Builder(this)
    if (!CommonUtils.isNullOrEmpty(title)) {
        builder.setTitle(title)
    }
    if (!CommonUtils.isNullOrEmpty(message)) {
        builder.setMessage(message)
    }
    if (positiveOnClick != null)
        builder.setPositiveButton(
                if (CommonUtils.isNullOrEmpty(okButtonText)) getString(BaseR.string.ok) else okButtonText,
                positiveOnClick)
    if (cancelButtonText != null) {
        builder.setNegativeButton(
                if (CommonUtils.isNullOrEmpty(cancelButtonText)) getString(BaseR.string.cancel) else cancelButtonText,
                cancelOnClick)
    }
    if (onDismiss != null) {
        builder.setOnCancelListener(onDismiss)
    }
    builder.setCancelable(isCancelable).show()
}

/**
 * Single OK button, no title, not cancelable. The shown dialog is returned so the caller can
 * dismiss it.
 */
fun Context.showOkDialog(
        message: String?,
        onOkClickListener: DialogInterface.OnClickListener?,
): AlertDialog {
    return AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton(getString(BaseR.string.ok), onOkClickListener)
        .setCancelable(false)
        .show()
}

/**
 * Builds one line per promotion condition. The branch is chosen from the promotion's typeDef and
 * discountTypeDef, which are the same for every condition, so all lines use the same wording. The
 * finished text goes through PriceUtils.formatText.
 */
fun Context.buildPromotionText(data: PromotionV2Data): String {
    val gapString = "\n"
    val builder = StringBuilder()

    val typeDef = data.typeDef
    val discountTypeDef = data.discountTypeDef
    val conditionListSize = data.conditionList.size
    // Counts the conditions that produced text. It is compared with the list size to decide
    // whether another line follows.
    var index = 0

    data.conditionList.forEach { condition ->
        when {
            // Quantity thresholds with a fixed cash or point discount, shown with the quantity and
            // a currency-formatted discount.
            PromotionTypeHelper.isQtyCashDiscount(typeDef, discountTypeDef)
            || PromotionTypeHelper.isQtyPointDiscount(typeDef, discountTypeDef) -> {
                builder.append(
                    getString(
                        PromotionR.string.strings_promote_total_qty_discount_price,
                        condition.totalQty.toString(),
                        PriceUtils.format(condition.discountPrice).apply { withSymbol = true }.toString()
                    )
                )
                index++
            }

            // Quantity thresholds with a rate discount. The rate's wording comes from
            // DiscountRateFormatter.
            PromotionTypeHelper.isQtyRateDiscount(typeDef, discountTypeDef)
            || PromotionTypeHelper.isQtyRatePointDiscount(typeDef, discountTypeDef) -> {
                builder.append(
                    getString(
                        PromotionR.string.strings_promote_total_qty_discount_rate,
                        condition.totalQty.toString(),
                        DiscountRateFormatter.format(this, condition.discountRate)
                    )
                )
                index++
            }

            // Price thresholds with a fixed discount. Both amounts are shown with the currency
            // symbol.
            PromotionTypeHelper.isPriceCashDiscount(typeDef, discountTypeDef)
            || PromotionTypeHelper.isPricePointDiscount(typeDef, discountTypeDef) -> {
                builder.append(
                    getString(
                        PromotionR.string.strings_promote_total_price_discount_price,
                        PriceUtils.format(condition.totalPrice).apply { withSymbol = true }.toString(),
                        PriceUtils.format(condition.discountPrice).apply { withSymbol = true }.toString()
                    )
                )
                index++
            }

            PromotionTypeHelper.isPriceRateDiscount(typeDef, discountTypeDef)
            || PromotionTypeHelper.isPriceRatePointDiscount(typeDef, discountTypeDef)
            || PromotionTypeHelper.isGiftRateDiscount(typeDef, discountTypeDef) -> {
                // Only a threshold above PriceUtils.minimumPrice() is shown with its amount. At or
                // below that minimum, the one-dollar wording is used and only the rate is shown.
                if (condition.totalPrice > PriceUtils.minimumPrice()) {
                    builder.append(
                        getString(
                            PromotionR.string.strings_promote_total_price_discount_rate,
                            PriceUtils.format(condition.totalPrice).apply { withSymbol = true }.toString(),
                            DiscountRateFormatter.format(
                                this,
                                condition.discountRate
                            )
                        )
                    )
                } else {
                    builder.append(
                        getString(
                            PromotionR.string.strings_promote_one_dollar_discount_rate,
                            DiscountRateFormatter.format(
                                this,
                                condition.discountRate
                            )
                        )
                    )
                }
                index++
            }
        }

        // A newline is added between lines but not after the last one. With three matching
        // conditions, the index after each is 1, 2 and 3, so only the first two get a newline. A
        // condition that matches no branch adds no text and does not advance the index.
        if (index != conditionListSize) builder.append(gapString)
    }

    return PriceUtils.formatText(builder.toString())
}

/**
 * Passes the call to the host's own showDefaultDialog. The listener defaults to null.
 */
fun showDefaultDialog(host: DialogHost, message: String, listener: DialogInterface.OnClickListener? = null) = with(host) {
    this.showDefaultDialog(message, listener)
}

fun openCategoryDefault(categoryId: Int, type: CategoryType?, listMode: ListMode?): Route = buildCategoryRoute(categoryId, type, null, null)

/**
 * Titled, non-cancelable dialog with a single OK button. The title and message are passed on as
 * given, nulls included.
 */
fun Context.showTitledOkDialog(
        title: String?,
        message: String?,
        onOkClickListener: DialogInterface.OnClickListener?,
): AlertDialog =
        AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(getString(BaseR.string.ok), onOkClickListener)
                .setCancelable(false)
                .show()

/**
 * Builds a sale page list route for one category. The sort type is stored under the search order
 * key, so the list reads the same entry for both category and search routes.
 */
fun buildCategoryRoute(
        scopeId: Int,
        scopeKind: CategoryType?,
        listMode: ListMode?,
        orderBy: SortType?,
): Route = FragmentRoute.of(SalePageListFragment::class.java).apply {
    bundle = Bundle().apply {
        putInt(ACTION_CATEGORY_ID, scopeId)
        putSerializable(ACTION_CATEGORY_TYPE, scopeKind)
        putSerializable(ACTION_LIST_MODE, listMode)
        putSerializable(SEARCH_FILTER_ORDER_BY, orderBy)
    }
}

/**
 * Returns the shown dialog. Each label and listener is passed to the builder unchanged.
 */
fun Context.showMessageDialog(
        message: String?,
        isCancelable: Boolean,
        positiveButtonText: String?,
        positiveOnClickListener: DialogInterface.OnClickListener?,
        negativeButtonText: String?,
        negativeOnClickListener: DialogInterface.OnClickListener?,
): AlertDialog {
    return AlertDialog.Builder(this)
        .setMessage(message)
        .setCancelable(isCancelable)
        .setPositiveButton(positiveButtonText, positiveOnClickListener)
        .setNegativeButton(negativeButtonText, negativeOnClickListener)
        .show()
}

/**
 * Returns the default display's width in pixels as Display.getSize reports it through the
 * WindowManager service.
 */
@SuppressLint("NewApi")
fun Context.getScreenWidth(): Int {
    val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = wm.defaultDisplay
    val point = Point()
    display.getSize(point)
    return point.x
}

/**
 * Single-button variant of showMessageDialog. Cancelability comes from the caller.
 */
fun Context.showMessageDialogOk(
        message: String?,
        isCancelable: Boolean,
        buttonText: String?,
        onClickListener: DialogInterface.OnClickListener?,
): AlertDialog {
    return AlertDialog.Builder(this)
        .setMessage(message)
        .setCancelable(isCancelable)
        .setPositiveButton(buttonText, onClickListener)
        .show()
}

/**
 * Only the main, hidden and custom page types have a tag. Any other PageType throws
 * NoWhenBranchMatchedException, so a new page type must be added here before it reaches this
 * getter.
 */
val PageType.tagName: String
    get() = when (this) {
        PageType.MainPage -> "index"
        PageType.HiddenPage -> "hidden"
        PageType.CustomPage -> "custom"
        else -> throw NoWhenBranchMatchedException()
    }

/**
 * Search variant of the sale page list. History mode is stored as false, and the keyword, scope,
 * list mode, order and shop id go under the SEARCH_FILTER_ keys.
 */
fun buildSearchRoute(
        keyword: String?,
        scopeId: Int,
        scopeKind: CategoryType?,
        listMode: ListMode?,
        orderBy: SortOrder?,
        shopId: Int,
): Route = FragmentRoute.of(SalePageListFragment::class.java).apply {
    bundle = Bundle().apply {
        putBoolean(HISTORY_MODE, false)
        putString(SEARCH_FILTER_KEYWORD, keyword)
        putInt(SEARCH_FILTER_CATEGORY_ID, scopeId)
        putSerializable(SEARCH_FILTER_CATEGORY_TYPE, scopeKind)
        putSerializable(SEARCH_FILTER_LIST_MODE, listMode)
        putSerializable(SEARCH_FILTER_ORDER_BY, orderBy)
        putInt(SEARCH_FILTER_SHOP_ID, shopId)
    }
}

/**
 * Same as showKnowDialog with no listener, so the button only closes the dialog.
 */
fun Context.showSimpleDialog(message: String) = showKnowDialog(message, null)

/**
 * The start offset is captured before the append, so the span covers exactly the new text.
 * SPAN_INCLUSIVE_EXCLUSIVE keeps text appended later outside the span.
 */
fun SpannableStringBuilder.appendWithSpan(
        text: String,
        span: Any,
) {
    val start = length
    append(text)
    setSpan(span, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
}

/**
 * Tints the sold-out button drawable with the disabled color, which is passed for both color
 * arguments of the tint helper.
 */
fun getSoldOutDrawable(): Drawable {
    return ThemeTintHelper.createTintedDrawableRes(
            R.drawable.btn_item_soldout,
            ResourceProvider.getInstance().resources.getColor(BaseR.color.btn_common_disabled),
            ResourceProvider.getInstance().resources.getColor(BaseR.color.btn_common_disabled)
    )
}

/**
 * Non-cancelable dialog with a single acknowledge button. The theme text color is applied after
 * show(), because the buttons exist only then.
 */
fun Context.showKnowDialog(message: String, onOkClickListener: DialogInterface.OnClickListener?): AlertDialog {
    val builder = AlertDialog.Builder(this)
    builder
        .setMessage(message)
        .setPositiveButton(getString(BaseR.string.dialog_i_know), onOkClickListener)
    return builder
        .setCancelable(false)
        .show().also {
            it.getButton(DialogInterface.BUTTON_POSITIVE)?.let {
                OutlineSupport.setButtonTextColor(this.resources, BaseR.color.ui_default, ThemeColorHelper.getInstance(), it)
            }
            it.getButton(DialogInterface.BUTTON_NEGATIVE)?.let {
                OutlineSupport.setButtonTextColor(this.resources, BaseR.color.ui_default, ThemeColorHelper.getInstance(), it)
            }
        }
}

/**
 * Converts a dimension resource to whole pixels through the shared ResourceProvider, so no Context
 * is needed.
 */
fun getDimensionPixels(@DimenRes id: Int) = ResourceProvider.getInstance().resources.getDimensionPixelSize(id)

/**
 * Hides the soft keyboard for the window that the view belongs to. The view must be attached for
 * its window token to match.
 */
fun Context.hideKeyboard(view: View) {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Passes empty strings for the title and cancel text and no cancel listener to showAlertDialog.
 * The title is therefore left out and no negative button is added.
 */
fun Context.showSimpleAlert(message: String?, okOnClickListener: DialogInterface.OnClickListener?) {
    showAlertDialog(
            "",
            message,
            getString(R.string.ok),
            okOnClickListener,
            "",
            null,
            null)
}

/**
 * Rounds to the nearest pixel. For example, 16dp at density 2.625 gives 42.0, which rounds to 42.
 */
fun dpToPx(dp: Float, displayMetrics: DisplayMetrics): Int {
    val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics)
    return Math.round(px)
}

/**
 * True only when registration settings are enabled and both opt-in and required profile are on.
 */
fun RegistrationSettingMember?.isOptInAndRequiredProfile(): Boolean {
    if (this == null || !this.isRegistrationSettingEnabled()) return false
    if (this.registrationSettingEntity == null) return false
    this.registrationSettingEntity.let {
        return it.isEnableOptIn && it.isEnableRequiredProfile
    }
}

/**
 * Login confirm and cancel labels come from the login module's strings. No extra cancel listener
 * is passed.
 */
fun Context.showLoginConfirmDialog(
        alertTitle: String?,
        alertMessage: String?,
        okOnClickListener: DialogInterface.OnClickListener?,
        cancelOnClickListener: DialogInterface.OnClickListener?,
) {
    showAlertDialog(
            alertTitle,
            alertMessage,
            getString(LoginR.string.login_process_confirm),
            okOnClickListener,
            getString(LoginR.string.login_process_cancel),
            cancelOnClickListener,
            null)
}

/**
 * Inverse of dpToPx using density. For example, 42px at density 2.625 gives 16.
 */
fun pxToDp(px: Float, displayMetrics: DisplayMetrics): Int {
    val dp = px / displayMetrics.density
    return Math.round(dp)
}

/**
 * Read from SharedPreferences on every access, so it reflects the latest stored value. It is false
 * when the key was never written.
 */
val isCrmEnabled: Boolean
    get() = TorlaNixApp.appContext
            .getSharedPreferences("com.torlanix.shopapp.ShopContractSettingUtils", Context.MODE_PRIVATE)
            .getBoolean("com.torlanix.shopapp.iscrmenabled", false)

/**
 * Same dialog shape as showLoginConfirmDialog, with the forgot-password yes and no labels.
 */
fun Context.showForgetPasswordDialog(
        alertTitle: String?,
        alertMessage: String?,
        okOnClickListener: DialogInterface.OnClickListener?,
        cancelOnClickListener: DialogInterface.OnClickListener?,
) {
    showAlertDialog(alertTitle,
            alertMessage,
            getString(LoginR.string.login_password_forget_passwd_yes),
            okOnClickListener,
            getString(LoginR.string.login_password_forget_passwd_no),
            cancelOnClickListener,
            null)
}

/**
 * Uses the SP unit, so the result follows the user's font scale. Rounded like dpToPx.
 */
fun spToPx(sp: Float, displayMetrics: DisplayMetrics): Int {
    val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics)
    return Math.round(px)
}

/**
 * Base check that the other registration predicates call first. A null receiver or a null entity
 * counts as disabled.
 */
fun RegistrationSettingMember?.isRegistrationSettingEnabled(): Boolean {
    if (this == null) return false
    if (this.registrationSettingEntity == null) return false
    return this.registrationSettingEntity.isEnableRegistrationSetting
}

/**
 * The left text maps to the positive button, the right text to the negative button, and the
 * neutral button sits between them. The title is a fixed string resource. After show(), touching
 * outside cancels the dialog and fires cancelOnClickListener.
 */
fun Context.showThreeButtonDialog(title: String?,
                                  message: String?,
                                  leftBottomText: String?,
                                  leftOnClickListener: DialogInterface.OnClickListener?,
                                  rightBottomText: String?,
                                  rightOnClickListener: DialogInterface.OnClickListener?,
                                  neutralText: String?,
                                  neutralOnClickListener: DialogInterface.OnClickListener?,
                                  cancelOnClickListener: DialogInterface.OnCancelListener?): AlertDialog {

    val alertDialog = AlertDialog.Builder(this)
            .setTitle(getString(BaseR.string.move_to_fav_and_delete_item_dialog_title))
            .setMessage(message)
            .setPositiveButton(leftBottomText, leftOnClickListener)
            .setNegativeButton(rightBottomText,rightOnClickListener)
            .setNeutralButton(neutralText,neutralOnClickListener)
            .setOnCancelListener(cancelOnClickListener)
            .show().apply { setCanceledOnTouchOutside(true) }
    return alertDialog
}

/**
 * Measuring with UNSPECIFIED gives the view its natural size, and layout must follow so the
 * drawing cache has bounds. The returned bitmap is the view's own cache, not a separate copy.
 */
fun captureViewBitmap(view: View): Bitmap {
    view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    view.buildDrawingCache()
    return view.drawingCache
}

/**
 * A tier whose end date, formatted in its own GMT offset, begins with "9999" counts as lowest
 * without any level check. Otherwise it is lowest only if its level equals the smallest Level in
 * the card list.
 */
fun CrmMemberTier.isTierLowestLevel(shopMemberCardData: CrmShopMemberCardData?): Boolean {
    val date = this.EndDateTime

    if (!DateFormatUtils.format(
                    date.timeLong,
                    DateFormatUtils.defaultPattern(),
                    TimeZone.getTimeZone(StringBuilder("GMT").append(date.timezone).toString())
            ).startsWith("9999")) {
        val level = this.MemberCardLevel

        // Starts at Int.MAX_VALUE. With a null or empty card list it stays there, so any ordinary
        // level differs and the method returns false.
        var lowestMemberCardLevel = Int.MAX_VALUE
        shopMemberCardData?.MemberCardList?.forEach {
            val tempLevel = it.Level
            if (tempLevel < lowestMemberCardLevel) {
                lowestMemberCardLevel = tempLevel
            }
        }

        if (level != lowestMemberCardLevel) return false
    }
    return true
}

/**
 * Framework AlertDialog with one positive button. It stays cancelable, which is the builder's
 * default.
 */
fun Context.showPositiveDialog(title: String?, message: String?, positiveButtonText: String?, okOnClickListener: DialogInterface.OnClickListener?): android.app.AlertDialog {
    return android.app.AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButtonText, okOnClickListener)
            .show()
}

// region CMS Module

// Round-trips the raw json through Gson into the requested model type
private fun <T> CmsRawJson.convertTo(type: Class<T>): T =
        CmsRawJson.gson.fromJson(CmsRawJson.gson.toJson(raw), type)

/**
 * Turns a raw CMS module into a typed item, or returns null for a null attributes object, a null
 * id, or an id that is not a CmsModuleEnum name.
 */
fun CmsModule.parseModule(): CmsModuleItem<*, *>? {
    val moduleId = id
    val moduleEnum = if (moduleId != null) {
        try {
            // valueOf throws for unknown names. The catch turns that into null, so one
            // unrecognized module does not stop the page from parsing.
            CmsModuleEnum.valueOf(moduleId)
        } catch (throwable: Throwable) {
            return null
        }
    } else {
        null
    }
    val moduleKey = this.moduleKey
    // Checked before the enum null check, so a missing attributes object returns null even when
    // the id is valid.
    val moduleAttributes = attributes ?: return null
    val moduleData = data

    if (moduleEnum == null) return null

    // Chooses by ordinal, not by constant, so the order of constants in CmsModuleEnum decides
    // which attribute class is used. Ordinals 0 to 2 use CommonModuleAttributes, and any ordinal
    // above 15 gives null.
    return when (moduleEnum.ordinal) {
        0, 2 -> {
            val raw = moduleAttributes.convertTo(CommonModuleAttributes::class.java)
            CmsModuleItem(moduleEnum, moduleKey, raw, null)
        }
        1 -> {
            val raw = moduleAttributes.convertTo(CommonModuleAttributes::class.java)
            CmsModuleItem(moduleEnum, moduleKey, raw, null)
        }
        3 -> {
            val raw = moduleAttributes.convertTo(TabsAttributes::class.java)
            CmsModuleItem(moduleEnum, moduleKey, raw, null)
        }
        4 -> {
            val raw = moduleAttributes.convertTo(TimelineImagesAttributes::class.java)
            CmsModuleItem(moduleEnum, moduleKey, raw, null)
        }
        5 -> {
            val raw = moduleAttributes.convertTo(CommentAttributes::class.java)
            CmsModuleItem(moduleEnum, moduleKey, raw, null)
        }
        6 -> {
            val raw = moduleAttributes.convertTo(EditorAttributes::class.java)
            CmsModuleItem(moduleEnum, moduleKey, raw, null)
        }
        7 -> {
            val raw = moduleAttributes.convertTo(CarouselAttributes::class.java)
            CmsModuleItem(moduleEnum, moduleKey, raw, null)
        }
        8 -> {
            val raw = moduleAttributes.convertTo(SectionPageAttributes::class.java)
            // Only section page, section slider, picture text and product tab modules carry item
            // lists. Each non-null data entry is converted, and null entries are dropped.
            CmsModuleItem(moduleEnum, moduleKey, raw, moduleData?.mapNotNull {
                it?.convertTo(SectionPageItem::class.java)
            })
        }
        9 -> {
            val raw = moduleAttributes.convertTo(SectionSliderAttributes::class.java)
            CmsModuleItem(moduleEnum, moduleKey, raw, moduleData?.mapNotNull {
                it?.convertTo(SectionSliderItem::class.java)
            })
        }
        10 -> {
            val raw = moduleAttributes.convertTo(PictureAttributes::class.java)
            CmsModuleItem(moduleEnum, moduleKey, raw, null)
        }
        11 -> {
            val raw = moduleAttributes.convertTo(VideoAttributes::class.java)
            CmsModuleItem(moduleEnum, moduleKey, raw, null)
        }
        12 -> {
            val raw = moduleAttributes.convertTo(HtmlTextAttributes::class.java)
            CmsModuleItem(moduleEnum, moduleKey, raw, null)
        }
        13 -> {
            val raw = moduleAttributes.convertTo(PictureTextAttributes::class.java)
            CmsModuleItem(moduleEnum, moduleKey, raw, moduleData?.mapNotNull {
                it?.convertTo(PictureTextItem::class.java)
            })
        }
        14 -> {
            val raw = moduleAttributes.convertTo(ProductTabAttributes::class.java)
            CmsModuleItem(moduleEnum, moduleKey, raw, moduleData?.mapNotNull {
                it?.convertTo(ProductTabItem::class.java)
            })
        }
        15 -> {
            val raw = moduleAttributes.convertTo(HeaderAttributes::class.java)
            CmsModuleItem(moduleEnum, moduleKey, raw, null)
        }
        else -> null
    }
}

// endregion CMS Module

fun RegistrationSettingMember?.isOptInWithoutRequiredProfile(): Boolean {
    if (this == null || !this.isRegistrationSettingEnabled()) return false
    if (this.registrationSettingEntity == null) return false
    this.registrationSettingEntity.let {
        return it.isEnableOptIn && !it.isEnableRequiredProfile
    }
}

/**
 * Sets or clears only the strike-through bit and leaves the other paint flags unchanged.
 */
fun TextView.showStrikeThrough(isShow: Boolean) {
    paintFlags = if (isShow) {
        paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    } else {
        paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }
}

/**
 * True when a required profile is on but opt-in is off. isOptInWithoutRequiredProfile covers the
 * opposite case, and isOptInAndRequiredProfile covers both on.
 */
fun RegistrationSettingMember?.isRequiredProfileWithoutOptIn(): Boolean {
    if (this == null || !this.isRegistrationSettingEnabled()) return false
    if (this.registrationSettingEntity == null) return false
    this.registrationSettingEntity.let {
        return !it.isEnableOptIn && it.isEnableRequiredProfile
    }
}

/**
 * The context must be an Activity, because its layout inflater is used for the custom coupon
 * layout. The OK button runs the caller's listener first and then dismisses. Cancel only
 * dismisses.
 */
fun showCouponOfflineDialog(context: Context, content: String?, subTitle: String?, onOkClickListener: View.OnClickListener) {
    val dialog = AlertDialog.Builder(context).create()
    val view = (context as Activity).layoutInflater.inflate(BaseR.layout.coupon_dialog, null)
    val imageText = view.findViewById(BaseR.id.txv_image) as TextView
    val subTitleText = view.findViewById(BaseR.id.txv_sub_title) as TextView
    val contentText = view.findViewById(BaseR.id.txv_content) as TextView
    val okButton = view.findViewById(BaseR.id.btn_ok) as TextView
    val cancelButton = view.findViewById(BaseR.id.btn_cancel) as TextView
    imageText.setText(BaseR.string.coupon_offline_dialog_unrecover_msg)
    okButton.setText(BaseR.string.coupon_offline_dialog_ok)
    cancelButton.setText(BaseR.string.coupon_offline_dialog_cancel)
    contentText.text = content
    // A null or empty sub-title hides its TextView (GONE), so the layout closes the gap.
    if (subTitle != null && subTitle.isNotEmpty()) {
        subTitleText.visibility = View.VISIBLE
        subTitleText.text = subTitle
    } else {
        subTitleText.visibility = View.GONE
    }
    okButton.setOnClickListener { clickedView ->
        onOkClickListener.onClick(clickedView)
        dialog.dismiss()
    }
    cancelButton.setOnClickListener { dialog.dismiss() }
    dialog.setView(view)
    dialog.show()
}

/**
 * Renders icon-font glyphs into bitmaps for the checked and unchecked states. A null context
 * returns an empty StateListDrawable.
 */
fun createIconStateDrawable(
        context: Context?,
        textView: TextView? = null,
        @StringRes normalText: Int,
        @StringRes checkedText: Int? = null,
        textSize: Float? = null,
        @ColorInt normalColor: Int,
        @ColorInt checkedColor: Int = normalColor,
): StateListDrawable {
    if (context == null) {
        return StateListDrawable()
    }
    val normalView = LayoutInflater.from(context).inflate(BaseR.layout.icon_default_textvew, null) as TextView
    applyIconTypeface(normalView)
    applyIconTypeface(normalView)
    normalView.text = context.getText(normalText)
    normalView.setTextColor(normalColor)
    // TextView.textSize is assigned in sp, so the same number gives a larger glyph under a bigger
    // font scale.
    if (textSize != null) {
        normalView.textSize = textSize
    }

    var checkedView: TextView? = null
    if (checkedText != null) {
        val view = LayoutInflater.from(context).inflate(BaseR.layout.icon_default_textvew, null) as TextView
        view.text = context.getText(checkedText)
        view.setTextColor(checkedColor)
        if (textSize != null) {
            view.textSize = textSize
        }
        applyIconTypeface(view)
        checkedView = view
    }

    val normalDrawable = BitmapDrawable(context.resources, captureViewBitmap(normalView))
    // With no checkedText, the normal view is captured again, so both states show the same glyph
    // and color.
    val checkedDrawable = BitmapDrawable(context.resources, captureViewBitmap(checkedView ?: normalView))
    return StateListDrawable().apply {
        // The two state sets exclude each other, so the order of these addState calls does not
        // change which bitmap is picked.
        addState(intArrayOf(-android.R.attr.state_checked), normalDrawable)
        addState(intArrayOf(android.R.attr.state_checked), checkedDrawable)
    }
}

/**
 * A null type counts as normal. Otherwise the name is compared with MemberKind.Normal ignoring
 * case, so "normal" and "NORMAL" both match.
 */
fun isNormalMemberType(type: String?): Boolean {
    return type == null || MemberKind.Normal.getName().equals(type, ignoreCase = true)
}

/**
 * One shared mapper instance serves every T. The unchecked cast only changes its static type.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Flowable<Response<T>>.toPythiaResponse(): Flowable<PythiaResponse<T>> =
        map(PythiaResponseMapper.INSTANCE as RxFunction<Response<T>, PythiaResponse<T>>)

fun getMarketIntent(activity: Activity): Intent {
    val uri = "market://details?id=${activity.packageName}"
    return Intent(Intent.ACTION_VIEW, Uri.parse(uri))
}

/**
 * Short toast from a string resource, read through resources.getText so styled text keeps its
 * spans.
 */
fun Context.toast(@StringRes resId: Int) {
    Toast.makeText(this, resources.getText(resId), Toast.LENGTH_SHORT).show()
}

/**
 * True when any profile column that is in use has a null or empty value. A missing required
 * profile or column list returns false.
 */
fun RegistrationSettingMember?.hasEmptyRequiredProfile(): Boolean {
    if (this == null || !this.isRegistrationSettingEnabled()) return false
    if (this.registrationSettingEntity == null) return false
    val columnList = this.registrationSettingEntity.requiredProfile?.columnList ?: return false
    return columnList.any { profile ->
        profile != null && profile.isUsing && (profile.value == null || profile.value == "")
    }
}

/**
 * A negative index returns before isValid runs. The default predicate accepts every index of zero
 * or more. For example, index 3 with isValid { it < 3 } does not run the action.
 */
fun runIfValidIndex(index: Int, isValid: (Int) -> Boolean = { true }, action: (Int) -> Unit) {
    if (index >= 0 && isValid(index)) {
        action(index)
    }
}

/**
 * Defaults describe an empty bar out of 100 with no animation.
 */
fun ProgressTarget.updateProgress(start: Int = 0, progress: Int = 0, max: Int = 100, isAnimated: Boolean = false) {
    update(start, progress, max, isAnimated)
}

// Looks up the calling frame; nothing is written out
fun logCaller(message: String) {
    val stackTrace = Throwable().stackTrace
    if (stackTrace != null && stackTrace.size > 2) {
        if (message.isEmpty()) {
            stackTrace[1].className
            stackTrace[1].methodName
        } else {
            stackTrace[1].className
            stackTrace[1].methodName
        }
    }
}

/**
 * Returns null when the activity is null or its Application does not implement
 * AppComponentProvider.
 */
fun getAppComponent(activity: Activity?): AppComponent? {
    val application = activity?.application ?: return null
    if (application !is AppComponentProvider) return null
    return application.getAppComponent()
}

/**
 * CLEAR_TOP together with SINGLE_TOP delivers the intent to an existing MainActivity instead of
 * recreating it. On low memory, restartMainActivity and a toast run first, and then this intent is
 * still started.
 */
fun openMainActivity(context: Context?) {
    context?.let {
        val intent = Intent(it, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        if (CommonUtils.isLowMemory()) {
            restartMainActivity(it)
            Toast.makeText(it, it.getString(R.string.low_memory), Toast.LENGTH_SHORT).show()
            it.startActivity(intent)
        } else {
            it.startActivity(intent)
        }
    }
}

/**
 * Returns an activity route with only the activity id as an extra.
 */
fun openActivityDetail(activityId: Int): Route {
    val extras = Bundle().apply {
        putInt(ACTIVITY_ID, activityId)
    }
    return ActivityRoute().apply {
        targetClass = ActivityDetailActivity::class.java
        bundle = extras
    }
}

/**
 * Navigates right away. Either member list may be null and is stored as a null entry.
 */
fun openConsumeRecord(
        context: Context,
        customMembers: ArrayList<MemberConsumeInfo>?,
        otherMembers: ArrayList<MemberConsumeInfo>?,
        title: String?,
) {
    FragmentRoute.of(BrivanorConsumeRecordFragment::class.java).apply {
        bundle = Bundle().apply {
            putParcelableArrayList(MEMBER_CONSUME_RECORD_EXTRA_BUNDLE_CUSTOM_MEMBERS, customMembers)
            putParcelableArrayList(MEMBER_CONSUME_RECORD_EXTRA_BUNDLE_OTHER_MEMBERS, otherMembers)
            putString(MEMBER_CONSUME_RECORD_EXTRA_BUNDLE_TITLE, title)
        }
    }.navigate(context)
}

/**
 * The caller's Bundle becomes the route's Bundle, including a null one.
 */
fun openBundleWebRoute(extras: Bundle?): Route = FragmentRoute.of(BundleWebFragment::class.java).apply {
    bundle = extras
}

/**
 * Navigating variant of openSettingsPage. Both set the navigation flag before the settings
 * fragment is reached.
 */
fun openSettings(context: Context) {
    FlagHolder.navigation.enabled = true
    FragmentRoute.of(SettingsFragment::class.java).navigate(context)
}

/**
 * Custom pages are keyed only by their hash code string, which may be null.
 */
fun openCustomPage(hashCode: String?): Route = FragmentRoute.of(CustomPageFragment::class.java).apply {
    bundle = Bundle().apply {
        putString(ACTION_PAGE_HASH_CODE, hashCode)
    }
}

/**
 * Builds defaultWebRoute and navigates it with the given context.
 */
fun openDefaultWeb(context: Context) {
    defaultWebRoute().navigate(context)
}

/**
 * The store URL is derived from the given URL. The target fragment class comes from the app's
 * fragment provider at call time, so the redirect target can change without changing this
 * function.
 */
fun openCouponSelectStoreRoute(url: String, coupon: String): Route {
    val storeUrl = UrlProvider.couponStoreUrl(url)
    val bundle = Bundle()
    bundle.putString(ACTION_URL, storeUrl)
    bundle.putBoolean(ACTION_IS_OPEN_FROM_CART, false)
    bundle.putString(COUPON_SELECT_STORE_WEB_VIEW_COUPON, coupon)
    return buildRedirectRoute(TorlaNixApp.fragmentProvider.get().webViewFragmentClass(), bundle)
}

/**
 * Navigates right away to SimpleWebFragment through a redirect route built by OutlineSupport.
 */
fun openSimpleWeb(context: Context) {
    OutlineSupport.redirectRoute(SimpleWebFragment::class.java).navigate(context)
}

/**
 * Hidden pages use their own hash key, which is separate from ACTION_PAGE_HASH_CODE used by custom
 * pages.
 */
fun openHiddenPage(hashCode: String?): Route = FragmentRoute.of(HiddenPageFragment::class.java).apply {
    bundle = Bundle().apply {
        putString(ACTION_HIDDEN_PAGE_HASH_CODE, hashCode)
    }
}

/**
 * Navigates right away. The two ids are stored as Ints and the other four values as nullable
 * Strings.
 */
fun openRewardLocation(
        context: Context,
        giftId: Int,
        activityName: String?,
        imageUrl: String?,
        barcode: String?,
        barcodeType: String?,
        activityId: Int,
) {
    FragmentRoute.of(LocationWizardRewardPointFragment::class.java).apply {
        bundle = Bundle().apply {
            putInt(ARGS_REWARD_LOCATION_GIFT_ID, giftId)
            putString(ARGS_REWARD_LOCATION_ACTIVITY_NAME, activityName)
            putString(ARGS_REWARD_LOCATION_ACTIVITY_IMGURL, imageUrl)
            putString(ARGS_REWARD_LOCATION_BARCODE, barcode)
            putString(ARGS_REWARD_LOCATION_BARCODE_TYPE, barcodeType)
            putInt(ARGS_REWARD_LOCATION_ACTIVITY_ID, activityId)
        }
    }.navigate(context)
}

/**
 * The type is lowercased before lookup, so "Product" and "product" reach RouteFactory as the same
 * value.
 */
fun routeByType(type: String, id: Int, extra: String?): Route = RouteFactory.byType(type.lowercase(), id, extra)

/**
 * Navigates right away. The user's points and the activity id go in as Ints, and the gift list may
 * be null.
 */
fun openRewardGiftList(
        context: Context,
        myPoint: Int,
        gifts: ArrayList<RewardPointGiftList>?,
        title: String?,
        activityId: Int,
) {
    FragmentRoute.of(RewardGiftListFragment::class.java).apply {
        bundle = Bundle().apply {
            putInt(ARGS_REWARD_GIFTS_MYPOINT, myPoint)
            putParcelableArrayList(ARGS_REWARD_GIFTS_DATA, gifts)
            putString(ARGS_REWARD_GIFTS_TITLE, title)
            putInt(ARGS_REWARD_POINT_ACTIVITY_ID, activityId)
        }
    }.navigate(context)
}

/**
 * Looks up a route by name, passing an empty string as the second argument.
 */
fun routeByName(name: String?, bundle: Bundle?): Route = RouteFactory.byName(name, "", bundle)

fun openAppDetailSettings(activity: Activity, requestCode: Int) {
    val intent = Intent()
    // Opens the system app-details settings screen for this package, addressed by a package: URI.
    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
    intent.data = Uri.fromParts("package", activity.packageName, null)
    // Started in this task, without NEW_TASK, so the result comes back when the user returns.
    activity.startActivityForResult(intent, requestCode)
}

/**
 * The member center URL is built from the shop id in AppConfig when this route is created.
 */
fun openMemberCenterRoute(): Route {
    val bundle = Bundle().apply {
        putString(ACTION_URL, UrlProvider.memberUrl(AppConfig.instance.getShopId()))
    }
    return buildRedirectRoute(MemberWebFragment::class.java, bundle)
}

/**
 * Starts the calendar insert or edit screen for one sale page event, with the action given by the
 * caller.
 */
fun addCalendarEvent(context: Context, action: String?, wrapper: SalePageWrapper, eventTime: String, eventLink: String?) {
    val intent = Intent(action)
    intent.type = "vnd.android.cursor.item/event"
    val title = wrapper.title
    val shortTitle = if (title != null) {
        val text = title.toString()
        // Long titles are cut to 15 characters plus an ellipsis
        if (text.length > 15) text.substring(0, 15) + "\u2026" else text
    } else {
        ""
    }
    intent.putExtra("title", context.getString(R.string.product_selling_event_title, shortTitle))
    intent.putExtra("description",
            context.getString(R.string.product_selling_event_description, wrapper.shopName, wrapper.title, eventLink))
    // Begin and end are both set to the same value parsed from eventTime. toLong throws
    // NumberFormatException for a non-numeric string.
    intent.putExtra("beginTime", eventTime.toLong())
    intent.putExtra("endTime", eventTime.toLong())
    intent.putExtra("accessLevel", 2)
    intent.putExtra("availability", 0)
    context.startActivity(intent)
}

/**
 * Redirect route to InfoWebFragment built by OutlineSupport.
 */
fun openInfoWebRoute(): Route = OutlineSupport.redirectRoute(InfoWebFragment::class.java)

/**
 * Does nothing when activity is null. The low-memory path restarts MainActivity and shows a toast
 * before starting the player, as the other launchers do.
 */
fun openYouTube(activity: Activity?, videoName: String?) {
    val bundle = Bundle().apply {
        putString(ACTION_VIDEO_NAME, videoName)
    }
    activity?.let {
        val intent = Intent(it, FanPageYouTubeActivity::class.java)
        intent.putExtras(bundle)
        if (CommonUtils.isLowMemory()) {
            restartMainActivity(it)
            Toast.makeText(it, it.getString(R.string.low_memory), Toast.LENGTH_SHORT).show()
            it.startActivity(intent)
        } else {
            it.startActivity(intent)
        }
    }
}

/**
 * Splits on commas and drops trailing empty pieces. At least five values are needed for the
 * format, or indexing throws. For example, "a,b,c,d,e," gives five values.
 */
fun openLongDetailRoute(params: String): Route {
    val values = params.split(",").dropLastWhile { it.isEmpty() }
    val bundle = Bundle().apply {
        putString(ACTION_URL, String.format(UrlProvider.longDetailUrlFormat(), values[0], values[1], values[2], values[3], values[4]))
    }
    return buildRedirectRoute(ParamWebFragment::class.java, bundle)
}

/**
 * Uses CLEAR_TOP alone, without SINGLE_TOP. For a standard launch mode activity, an existing
 * MainActivity is finished and created again, not reused.
 */
fun restartMainActivity(context: Context) {
    val intent = Intent(context, MainActivity::class.java)
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    context.startActivity(intent)
}

/**
 * Short variant of openLongDetailRoute. It needs at least three comma-separated values.
 */
fun openShortDetailRoute(params: String): Route {
    val values = params.split(",").dropLastWhile { it.isEmpty() }
    val bundle = Bundle().apply {
        putString(ACTION_URL, String.format(UrlProvider.shortDetailUrlFormat(), values[0], values[1], values[2]))
    }
    return buildRedirectRoute(ShortParamWebFragment::class.java, bundle)
}

/**
 * The context must be an Activity, because the pager is started for a result with requestCode. The
 * low-memory path restarts MainActivity and shows a toast first.
 */
fun openLargePicture(
        context: Context,
        imageUrls: ArrayList<String>?,
        imageIndex: Int,
        description: LargePicturePagerActivity.PictureDescription?,
        requestCode: Int,
) {
    val bundle = Bundle().apply {
        putStringArrayList(ACTION_IMAGE_URLS, imageUrls)
        putInt(ACTION_IMAGE_INDEX, imageIndex)
        putParcelable(ACTION_IMAGE_DESCRIPTION, description)
    }
    val intent = Intent(context, LargePicturePagerActivity::class.java)
    intent.putExtras(bundle)
    if (CommonUtils.isLowMemory()) {
        restartMainActivity(context)
        Toast.makeText(context, context.getText(R.string.low_memory), Toast.LENGTH_SHORT).show()
        (context as Activity).startActivityForResult(intent, requestCode)
    } else {
        (context as Activity).startActivityForResult(intent, requestCode)
    }
}

/**
 * Redirect route to DefaultWebFragment built by OutlineSupport. openDefaultWeb navigates it right
 * away.
 */
fun defaultWebRoute(): Route = OutlineSupport.redirectRoute(DefaultWebFragment::class.java)

/**
 * Does nothing when context is null. The intent action is set to ACTION_LAYOUT_TEMPLATE_TARGET, so
 * ContentFragmentHolderActivity can tell this launch apart from other content launches.
 */
fun openLayoutTemplate(context: Context?, shopId: Int, layoutTemplateData: LayoutTemplateData?) {
    val bundle = Bundle().apply {
        putInt(ACTION_SHOP_ID, shopId)
        putParcelable(ACTION_LAYOUT_TEMPLATE_DATA, layoutTemplateData)
    }
    context?.let {
        val intent = Intent(it, ContentFragmentHolderActivity::class.java)
        intent.putExtras(bundle)
        intent.action = ACTION_LAYOUT_TEMPLATE_TARGET
        if (CommonUtils.isLowMemory()) {
            restartMainActivity(it)
            Toast.makeText(it, it.getString(R.string.low_memory), Toast.LENGTH_SHORT).show()
            it.startActivity(intent)
        } else {
            it.startActivity(intent)
        }
    }
}

/**
 * 1006 maps to 3, 1007 and 1011 map to 2, and any other code maps to 1.
 */
fun mapStatusCodeToLevel(code: Int): Int {
    if (code != 1006) {
        if (code != 1007 && code != 1011) {
            return 1
        }
        return 2
    }
    return 3
}

/**
 * Single-glyph shortcut. The checked state falls back to the same text and color, so the drawable
 * looks the same in both states.
 */
fun createIconDrawable(context: Context?, @StringRes text: Int, @ColorInt color: Int): StateListDrawable =
        createIconStateDrawable(context, textView = null, normalText = text, normalColor = color)

/** Items per row of a home section's view type, for its head and tail offsets: 1005 and 1008 one, 1006 three, 1007 two. */
fun mapErrorCode(viewType: Int): Int = when (viewType) {
    1005 -> 1
    1006 -> 3
    1007 -> 2
    1008 -> 1
    else -> 0
}
