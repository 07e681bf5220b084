/*
 * Turns three kinds of input into Route objects: notify messages keyed by a TargetType string,
 * layout template items keyed by a ContentType string, and raw URL strings. The message and
 * template paths pass link-like payloads to createActionFromUrl. When it returns null, they open
 * the link as a plain URL route instead. createActionFromUrl filters the link by scheme,
 * short-link and app-link checks, a path prefix and the shop's configured hosts. It then matches
 * the path against two pattern families, one under /ref/{shopId} and one for the app's own page
 * paths. Shop id, hosts and scope names are read from AppConfig.INSTANCE, and many branches choose
 * between two route builders with ErrorReporter.isNativeMode().
 */
package app.url;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torlanix.R;
import com.torlanix.activity.ActivityDetailActivity;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.layout.LayoutTargetInfo;
import com.torlanix.data.model.layout.LayoutTemplateData;

import app.core.base.config.AppConfig;
import app.core.base.config.member.MemberScope;
import app.config.PayMethod;
import app.config.PlatformType;
import app.content.ContentType;
import app.core.TorlaNixApp;
import app.core.StringResources;
import app.core.WsConfig;
import app.fragment.CustomUrlFragment;
import app.fragment.FsEventFragment;
import app.fragment.InvoiceFragment;
import app.fragment.JkoPayRedirectFragment;
import app.fragment.LocationBindingFragment;
import app.fragment.OrderListFragment;
import app.fragment.QuestionInsertFragment;
import app.fragment.QuestionListFragment;
import app.fragment.RedirectFragment;
import app.fragment.RegularOrderFragment;
import app.fragment.WebViewFragment;
import app.shared.util.helper.AppHelper;
import app.list.ListFactory;
import app.shop.list.ListMode;
import app.list.SortOrder;
import app.list.SortType;
import app.core.ws.target.TargetType;
import app.member.LoyaltyPointFragment;
import app.member.VipMemberFragment;
import app.member.VipMemberProfileFragment;
import com.torlanix.notify.NotifyTab;
import app.core.base.util.ErrorMonitor;
import app.navigator.Navigator;
import com.torlanix.base.utils.CategoryType;
import app.navigator.TelRoute;
import app.navigator.route.FragmentStackRoute;
import app.navigator.route.RouteFactory;
import app.o2o.lbs.detail.ShopDetailFragment;
import app.o2o.lbs.list.ShopListFragment;
import app.pay.PxPayClient;
import app.reward.RewardPointFragment;
import app.route.ActivityRoute;
import app.route.ExternalRoute;
import app.route.FragmentRoute;
import app.route.Route;
import app.route.RouteResolver;
import app.route.WebPageRoute;
import app.core.tracking.GaTracker;
import app.core.utils.AppUtils;
import diagnostics.ErrorReporter;
import app.core.log.PlayServicesChecker;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class returns corresponding action according to the URL string.
 *
 */
public class UrlResolver implements RouteResolver {

    /**
     * Holds Class.toString() of this class, so the text carries the "class " prefix before the
     * qualified name.
     */
    private final static String TAG = UrlResolver.class.toString();

    /**
     * Maps a notify message to a Route by its TargetType string. CustomField1 (tag1) is the main
     * argument for most types. CustomField2 (tag2) is read only by NotificationCenter. Returns
     * null for a null message, an unknown type, a type with no route (AppView, CustomUrl), or any
     * exception thrown while building the route; exceptions are reported to ErrorMonitor first.
     */
    @Override
    public Route createActionFromMessage(NotifyMessage notifyMessage) {
        try {
            // A message without a type string has nothing to switch on, so it yields no route
            // rather than reaching valueOfOrNull.
            if (notifyMessage == null || notifyMessage.TargetType == null) {
                return null;
            }
            // A type string that names no TargetType constant comes back as null here, so newer
            // server types are dropped quietly instead of throwing from Enum.valueOf.
            TargetType targetType = AppUtils.valueOfOrNull(notifyMessage.TargetType, TargetType.values());
            if (targetType == null) {
                return null;
            }
            // Either tag may be null. Cases that call methods on tag1 directly (trim, split) then
            // throw a NullPointerException, which the outer catch reports before the method
            // returns null.
            String tag1 = notifyMessage.CustomField1;
            String tag2 = notifyMessage.CustomField2;
            switch (targetType) {
                case MessageCenter:
                    // The tags are ignored; a message-center target always lands on the
                    // normal-message tab.
                    return Navigator.notifyTab(NotifyTab.NormalMessage);
                case BrandList:
                    // BrandList and MallList make the same call and differ only in the category
                    // type, Shop or Mall. tag1 is read as the category id through
                    // PlayServicesChecker.parseId.
                    return Navigator.openCategoryDefault(PlayServicesChecker.parseId(tag1), CategoryType.Shop, null);
                case MallList:
                    return Navigator.openCategoryDefault(PlayServicesChecker.parseId(tag1), CategoryType.Mall, null);
                case Promotion:
                    // The all-digit test must run first because the second character class also
                    // accepts digits. For example, "123" becomes sale page 123 here, while "Ab9x"
                    // fails this test and becomes hidden sale page "Ab9x" below.
                    if (tag1.trim().matches("(\\d+)")) {
                        // The pattern captures the whole trimmed number. A number too large for an
                        // int makes extractGroupId return -999, isValidId rejects it, and the case
                        // ends at the return null below.
                        int id = extractGroupId("(\\d+)", 1, tag1.trim());
                        if (isValidId(id)) {
                            return Navigator.createSalePageRoute(id);
                        }
                    } else if (tag1.trim().matches("([\\d\\S&&[^/]]+)")) {
                        // For a tag with no ':', '?' or '#', the parsed URI's path is the whole
                        // tag, so the first run the matcher finds is the tag itself. A tag such as
                        // "a:b" parses as a scheme with a null path, and the matcher call then
                        // throws into the outer catch.
                        URI uri = URI.create(tag1.trim());
                        String path = uri.getPath();
                        Pattern pattern = Pattern.compile("([\\d\\S&&[^/]]+)");
                        Matcher matcher = pattern.matcher(path);
                        if (matcher.find()) {
                            return Navigator.buildHiddenSalePageRoute(matcher.group());
                        }
                    }
                    // an unresolved promotion opens nothing
                    return null;
                case Survey:
                    // Both branches carry the same bundle with tab "1". Only the route builder
                    // differs: a redirect route in native mode, a route by fragment class name
                    // otherwise.
                    if (ErrorReporter.isNativeMode()) {
                        Bundle b = new Bundle();
                        b.putString("com.torlanix.web.QuestionInsertFragment.tab", "1");
                        return Navigator.buildRedirectRoute(QuestionInsertFragment.class, b);
                    } else {
                        Bundle b = new Bundle();
                        b.putString("com.torlanix.web.QuestionInsertFragment.tab", "1");
                        return Navigator.routeByName(QuestionInsertFragment.class.getName(), b);
                    }
                // AppView and CustomUrl break out of the switch and reach the final return null,
                // so these targets open nothing.
                case AppView:

                    break;
                case Home:
                    // Native mode gets the default web route. Otherwise the order list fragment
                    // opens by class name with no arguments.
                    if (ErrorReporter.isNativeMode()) {
                        return Navigator.defaultWebRoute();
                    } else {
                        return Navigator.routeByName(OrderListFragment.class.getName(), null);
                    }
                case PXBridgeRedirect:
                    // The cast assumes openMainActivityRoute returns an ActivityRoute. Any other
                    // type throws a ClassCastException, which the outer catch reports. clearStack
                    // is set on this fresh instance only.
                    ActivityRoute arl = (ActivityRoute) Navigator.openMainActivityRoute();
                    arl.clearStack = true;
                    return arl;
                case ShortURL:
                    // tag1 is appended to a fixed short-link host prefix and opened through the
                    // no-cart URL route.
                    return Navigator.openUrlRouteNoCart("https://goo.gl/" + tag1);
                case StoreHome:
                    // StoreHome ignores both tags and always opens the detail of the shop id
                    // configured in AppConfig.
                    return Navigator.openShopDetail(AppConfig.INSTANCE.getShopId());
                case Coupon:
                    // An empty or null tag1 gives null instead of a coupon route with an unparsed
                    // id.
                    if (!ErrorReporter.isEmpty(tag1)) {
                        return RouteFactory.createCouponRoute(PlayServicesChecker.parseId(tag1), false);
                    }
                    return null;
                case StoreCouponList:
                    return RouteFactory.createCouponListRoute("store");
                case Article:
                    // The lowercased enum name is the route type, so Article becomes "article".
                    // The scope name of the matching MemberScope is passed along. Video and Album
                    // below follow the same shape.
                    return Navigator.routeByType(targetType.name().toLowerCase(), PlayServicesChecker.parseId(tag1), AppConfig.INSTANCE.getScopeName(MemberScope.Article));
                case Video:
                    return Navigator.routeByType(targetType.name().toLowerCase(), PlayServicesChecker.parseId(tag1), AppConfig.INSTANCE.getScopeName(MemberScope.Video));
                case Album:
                    return Navigator.routeByType(targetType.name().toLowerCase(), PlayServicesChecker.parseId(tag1), AppConfig.INSTANCE.getScopeName(MemberScope.Album));
                case ThreeParams:
                    // Outside native mode, tag1 is split on commas, and the first three parts fill
                    // the three placeholders of the WsConfig format in order; "a,b,c" passes a, b,
                    // c. Fewer than three parts throw ArrayIndexOutOfBoundsException into the
                    // catch, and any parts past the third are unused.
                    if (ErrorReporter.isNativeMode()) {
                        return Navigator.openShortDetailRoute(tag1);
                    } else {
                        String[] params = tag1.split(",");
                        Bundle b = new Bundle();
                        b.putString("com.torlanix.extra.url", String.format(WsConfig.getThreeParamUrlFormat(), params[0], params[1], params[2]));
                        return RouteFactory.createFragmentRoute(CustomUrlFragment.class.getName(), b);
                    }
                case AppWeb:
                    // tag1 goes through WsConfig.toWebUrl in both modes. Native mode wraps
                    // WebViewFragment in a redirect route, the other mode in a plain fragment
                    // route.
                    if (ErrorReporter.isNativeMode()) {
                        Bundle b = new Bundle();
                        b.putString("com.torlanix.extra.url", WsConfig.toWebUrl(tag1));
                        return Navigator.buildRedirectRoute(WebViewFragment.class, b);
                    } else {
                        Bundle b = new Bundle();
                        b.putString("com.torlanix.extra.url", WsConfig.toWebUrl(tag1));
                        return RouteFactory.createFragmentRoute(WebViewFragment.class.getName(), b);
                    }
                case FiveParams:
                    // Mirrors ThreeParams with five comma-separated parts. Outside native mode, at
                    // least five are needed, and the result goes to RedirectFragment by class
                    // name.
                    if (ErrorReporter.isNativeMode()) {
                        return Navigator.openLongDetailRoute(tag1);
                    } else {
                        String[] params = tag1.split(",");
                        Bundle b = new Bundle();
                        b.putString("com.torlanix.extra.url", String.format(WsConfig.getFiveParamUrlFormat(), params[0],
                            params[1], params[2], params[3], params[4]));
                        return Navigator.routeByName(RedirectFragment.class.getName(), b);
                    }
                case InvoiceDetail:
                    // tag1 holds code, source and base URL in that order. For "ts12,app,/inv", the
                    // first branch builds "/inv?tsCode=ts12&source=app". A "tm" code uses tmCode
                    // instead. If neither prefix matches, url stays empty when it reaches
                    // toWebUrlWithParams.
                    String[] params = tag1.split(",");
                    String url = "";
                    if (AppUtils.startsWithPrefix(params[0], "ts")) {
                        url = String.format("%s?tsCode=%s&source=%s", params[2], params[0], params[1]);
                    } else if (AppUtils.startsWithPrefix(params[0], "tm")) {
                        url = String.format("%s?tmCode=%s&source=%s", params[2], params[0], params[1]);
                    }
                    // Both mode branches below end up with the same converted URL. The non-native
                    // branch simply calls the conversion again.
                    String finalUrl = WsConfig.toWebUrlWithParams(url);
                    if (ErrorReporter.isNativeMode()) {
                        Bundle b = new Bundle();
                        b.putString("com.torlanix.extra.url", finalUrl);
                        return Navigator.buildRedirectRoute(InvoiceFragment.class, b);
                    }else {
                        Bundle b = new Bundle();
                        b.putString("com.torlanix.extra.url", WsConfig.toWebUrlWithParams(url));
                        return Navigator.routeByName(InvoiceFragment.class.getName(), b);
                    }
                case Ecoupon:
                    // Integer.valueOf throws NumberFormatException for a non-numeric tag, and the
                    // outer catch turns that into null. The e-coupon route is marked
                    // "arg_from_other" as its source.
                    return RouteFactory.createEcouponRoute(Integer.valueOf(tag1), 0L, "arg_from_other");
                case MyEcouponList:
                    return RouteFactory.createMyEcouponRoute();
                case EcouponList:
                    return RouteFactory.createEcouponListRoute();
                case HotSaleDaily:
                    return RouteFactory.createHotSaleRoute();
                case CustomUrl:

                    break;
                case ShopProductSearch:
                    // tag1 is the search keyword. The search runs in the Shop category with
                    // default list mode and sort order and is limited to the configured shop id.
                    return Navigator.buildSearchRoute(tag1, -1, CategoryType.Shop, ListMode.DEFAULT, SortOrder.DEFAULT, AppConfig.INSTANCE.getShopId());
                case ArticleList:
                    return RouteFactory.createContentListRoute(ContentType.Article, AppConfig.INSTANCE.getScopeName(MemberScope.Article));
                case VideoList:
                    return RouteFactory.createContentListRoute(ContentType.Video, AppConfig.INSTANCE.getScopeName(MemberScope.Video));
                case AlbumList:
                    return RouteFactory.createContentListRoute(ContentType.Album, AppConfig.INSTANCE.getScopeName(MemberScope.Album));
                case Promotion2016:
                    // Promotion2016 and Promotion2017 both read tag1 as the promotion id but use
                    // different RouteFactory builders: a promotion route here, a promotion engine
                    // route below.
                    return RouteFactory.createPromotionRoute(Integer.valueOf(tag1), false);
                case PromotionList2016:
                    return RouteFactory.createPromotionListRoute();
                case Activity:
                    // The route is built by hand rather than through Navigator.
                    // ActivityDetailActivity receives the parsed tag1 under the "activityId" int
                    // extra.
                    Bundle b = new Bundle();
                    b.putInt("activityId", PlayServicesChecker.parseId(tag1));
                    ActivityRoute al = new ActivityRoute();
                    al.activityClass = ActivityDetailActivity.class;
                    al.bundle = b;
                    return al;
                case RewardPointPage:
                    // The analytics event is logged before the mode check, so it is recorded
                    // whichever route follows. Native mode parses tag1 with Integer.valueOf, the
                    // other mode with PlayServicesChecker.parseId into the
                    // "rewardpoint.activity.id" extra.
                    GaTracker.trackEvent(
                            TorlaNixApp.appContext.getString(StringResources.ga_category_reward_point),
                            TorlaNixApp.appContext.getString(StringResources.ga_action_push_press),
                            TorlaNixApp.appContext.getString(StringResources.ga_label_receive_and_click_notify_sms));

                    if (ErrorReporter.isNativeMode()) {
                        return Navigator.openRewardPointPage(0, Integer.valueOf(tag1));
                    } else {
                        Bundle activityIdBundle = new Bundle();
                        activityIdBundle.putInt("rewardpoint.activity.id", PlayServicesChecker.parseId(tag1));
                        return Navigator.routeByName(RewardPointFragment.class.getName(), activityIdBundle);
                    }
                case CategoryStore:
                    // CategoryStore and STORE_CATALOG produce the same typed route with "store".
                    return RouteFactory.createTypedRoute("store");

                case ShopVIP:
                    if (ErrorReporter.isNativeMode()) {
                        // Native mode opens Navigator's simple page. The other mode opens
                        // VipMemberFragment by class name with an empty bundle.
                        return Navigator.openSimplePage();
                    } else {
                        return Navigator.routeByName(VipMemberFragment.class.getName(), new Bundle());
                    }
                case ShopVIPPoint:
                    if (ErrorReporter.isNativeMode()) {
                        // ShopVIPPoint and RegularOrder use the same two-way split. Native mode
                        // takes a ready-made route, and the other mode names a fragment class with
                        // an empty bundle.
                        return RouteFactory.createLoyaltyRoute();
                    } else {
                        return RouteFactory.createFragmentRoute(LoyaltyPointFragment.class.getName(), new Bundle());
                    }
                case RegularOrder:
                    if (ErrorReporter.isNativeMode()) {
                        return Navigator.openMainActivityRoute();
                    } else {
                        return RouteFactory.createFragmentRoute(RegularOrderFragment.class.getName(), new Bundle());
                    }
                case ExternalRedirect:
                    // The redirect target is first tried as an in-app link. Only when
                    // createActionFromUrl finds no route is it opened as an external URL without
                    // cart.
                    Route action = createActionFromUrl(tag1);
                    if (action == null) {
                        return Navigator.openUrlRouteNoCart(tag1);
                    }
                    return action;

                case HiddenSalePage:
                    // HiddenSalePage goes to openCustomPage and HiddenPage to openHiddenPage, each
                    // with tag1 passed unchanged.
                    return Navigator.openCustomPage(tag1);
                case HiddenPage:
                    return Navigator.openHiddenPage(tag1);

                case Promotion2017:
                    return RouteFactory.createPromotionEngineRoute(Integer.valueOf(tag1), false);
                case FileDownload:
                // FileDownload and MyCard share one route. Unlike ShortURL and ExternalRedirect,
                // they use openUrlRoute rather than the no-cart variant.
                case MyCard:
                    return Navigator.openUrlRoute(tag1);
                case NotificationCenter:
                    // This is the only case that reads tag2. It is passed fourth and tag1 fifth,
                    // with the first three arguments null.
                    return RouteFactory.createWebRoute(null, null, null, tag2, tag1);
                case TWQRCode_Coupon:
                case TWQRCode_eCoupon:
                case TWQRCode_Promotion:
                case TWQRCode_MobileOrder:
                case TWQRCode_Error:
                    // All five QR-code targets treat tag1 as a URL and differ only in their enum
                    // name.
                    return RouteFactory.createUrlRoute(tag1);
                case JKO:
                    // tag1 is forwarded untouched as the payment redirect data, with the payment
                    // type fixed to "JKOPay".
                    Bundle params1 = new Bundle();
                    params1.putString("com.torlanix.thirdpartypaymentredirect.type", "JKOPay");
                    params1.putString("com.torlanix.thirdpartypaymentredirect.data", tag1);
                    return Navigator.buildRedirectRoute(JkoPayRedirectFragment.class, params1);
                case StoreGiftCardList:
                    // Gift card lists reuse the typed route with "gift" instead of "store".
                    return RouteFactory.createTypedRoute("gift");
                case STORE_CATALOG:
                    return RouteFactory.createTypedRoute("store");
            }
        } catch (Exception e) {
            // Every exception from the cases above is reported here instead of escaping to the
            // caller, including null tags, bad casts and short comma lists.
            ErrorMonitor.getInstance().reportError(e);
        }
        // Reached after a break, after a reported exception, or for a TargetType with no case.
        return null;
    }

    /**
     * Maps a layout template item to a Route by the ContentType string in its target info.
     * position is used only when a Hyperlink has no link. Numeric target ids are parsed per case.
     * A parse failure or an unknown enum name is logged, and the method returns null. Hyperlink
     * and OfficialWeb items may have their link rewritten in place on the template.
     */
    @Override
    public Route createActionFromTemplate(LayoutTemplateData template, int position) {
        // u is shared by the Hyperlink and OfficialWeb cases, and each reset it before parsing its
        // own link.
        URI u = null;
        try {
            // template and its target info must be non-null. A NullPointerException here is not
            // among the two exception types caught below.
            ContentType contentType = AppUtils.valueOfOrNull(template.getTargetInfo().getTargetType(), ContentType.values());
            if (contentType == null) {
                return null;
            }
            switch (contentType) {
                case Hyperlink:
                    // A hyperlink item with no link opens the paged URL for its position in the
                    // layout instead.
                    if (template.getLink() == null) {
                        return Navigator.openPagedUrl(position);
                    }
                    u = null;
                    // An unparsable link leaves u null, and the link is then handed on unchanged,
                    // skipping both host checks below.
                    try {
                        u = URI.create(template.getLink());
                    } catch (IllegalArgumentException e) {
                        // do nothing
                    }

                    if (u != null && u.getHost() == null) {
                        template.setLink("http://" + AppConfig.INSTANCE.getHostName() + template.getLink());
                    }
                    
                    if (u != null && u.getHost() != null) {
                        final String urlRefPattern = "http://" + "(" + AppConfig.INSTANCE.getWebHost() + "|" + AppConfig.INSTANCE.getLegacyHost() + "|" + AppConfig.INSTANCE.getHostName() + ")/ref/(\\d+)(/{0,1}|/.*)";
                        if (template.getLink().matches(urlRefPattern)) {
                            Pattern pattern = Pattern.compile(urlRefPattern);
                            Matcher matcher = pattern.matcher(template.getLink());

                            // Since matches() already held, find() matches the whole link once. A
                            // shop id other than the configured one sends the user to the main
                            // activity. The configured id falls through to normal URL resolution.
                            while (matcher.find()) {
                                String otherShopId = matcher.group(2);
                                if (!otherShopId.equals(String.valueOf(AppConfig.INSTANCE.getShopId()))) {
                                    Route ourStore = Navigator.openMainActivityRoute();
                                    return ourStore;
                                }
                            }
                        }
                    }

                    // Links the URL resolver does not claim, such as foreign hosts, are still
                    // opened as a no-cart URL route.
                    Route action = createActionFromUrl(template.getLink());
                    if (action == null) {
                        return Navigator.openUrlRouteNoCart(template.getLink());
                    }
                    return action;
                case StoreHome:
                    // For StoreHome, the target id is used as a sale page id. Integer.parseInt
                    // failures land in the NumberFormatException catch.
                    return Navigator.createSalePageRoute(Integer.parseInt(template.getTargetInfo().getTargetId()));
                case MallList:
                    // The shop list fragment gets its list mode and sort type from characters of
                    // the target property and is pushed onto the content frame stack.
                    return createAddStackAction(ListFactory.createShopList(Integer.parseInt(template.getTargetInfo().getTargetId()), CategoryType.Mall, parseListMode(template.getTargetInfo()), parseSortType(template.getTargetInfo())));
                case BrandList:
                    return createAddStackAction(ListFactory.createShopList(Integer.parseInt(template.getTargetInfo().getTargetId()), CategoryType.Shop, parseListMode(template.getTargetInfo()), parseSortType(template.getTargetInfo())));
                case Coupon:
                    return RouteFactory.createCouponRoute(Integer.parseInt(template.getTargetInfo().getTargetId()), false);
                case Article:
                    // id is declared here and reused by the Video and Album cases, which share
                    // this case block's scope.
                    int id = Integer.parseInt(template.getTargetInfo().getTargetId());
                    return RouteFactory.createContentRoute(contentType.name().toLowerCase(), id, AppConfig.INSTANCE.getScopeName(MemberScope.Article));
                case Video:
                    id = Integer.parseInt(template.getTargetInfo().getTargetId());
                    return RouteFactory.createContentRoute(contentType.name().toLowerCase(), id, AppConfig.INSTANCE.getScopeName(MemberScope.Video));
                case Album:
                    id = Integer.parseInt(template.getTargetInfo().getTargetId());
                    return RouteFactory.createContentRoute(contentType.name().toLowerCase(), id, AppConfig.INSTANCE.getScopeName(MemberScope.Album));
                case ShopHome:
                    return Navigator.openMainActivityRoute();
                // CustomUrl templates deliberately resolve to nothing.
                case CustomUrl:
                    return null;
                case OfficialWeb:
                    // Unlike Hyperlink, a missing link returns null, and there is no ref shop
                    // check. The relative-link rewrite and the URL fallback are the same.
                    if (template.getLink() == null) {
                        return null;
                    }
                    u = null;
                    try {
                        u = URI.create(template.getLink());
                    } catch (IllegalArgumentException e) {
                        // do nothing
                    }
                    if (u != null && u.getHost() == null) {
                        template.setLink("http://" + AppConfig.INSTANCE.getHostName() + template.getLink());
                    }
                    Route action1 = createActionFromUrl(template.getLink());
                    if (action1 == null) {
                        return Navigator.openUrlRouteNoCart(template.getLink());
                    }
                    return action1;
                case Promotion2016:
                    return RouteFactory.createPromotionRoute(Integer.valueOf(template.getTargetInfo().getTargetId()), false);
                case Activity:
                    return Navigator.openActivityDetail(Integer.valueOf(template.getTargetInfo().getTargetId()));
                case PromotionList2016:
                    return RouteFactory.createPromotionListRoute();
                case Ecoupon:
                    return RouteFactory.createEcouponRoute(Integer.parseInt(template.getTargetInfo().getTargetId()), 0L, "arg_from_other");
                case EcouponList:
                    return RouteFactory.createEcouponListRoute();
                case HotSaleRanking:
                    return RouteFactory.createHotSaleRoute();
                case ProductCustomGroup:
                    // The target id becomes the ShopListFragment argument, and the fragment is
                    // pushed with the same add-stack route as the list cases.
                    int shopId = Integer.parseInt(template.getTargetInfo().getTargetId());
                    ShopListFragment wrapper = new ShopListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("com.torlanix.o2oshop.shoplist.ShopId", shopId);
                    wrapper.setArguments(bundle);
                    return createAddStackAction(wrapper);
                case Promotion2017:
                    return RouteFactory.createPromotionEngineRoute(Integer.valueOf(template.getTargetInfo().getTargetId()), false);
            }
        } catch (NumberFormatException e) {
            PlayServicesChecker.logError("unknown type? " + e.getMessage());
            return null;
        } catch (IllegalArgumentException e) {
            PlayServicesChecker.logError("unknown type? " + e.getMessage());
            return null;
        }
        // Reached for a ContentType value with no case in the switch.
        return null;
    }

    /**
     * Wraps a fragment in a FragmentStackRoute that adds it to the stack in R.id.content_frame
     * instead of replacing it.
     */
    public final FragmentStackRoute createAddStackAction(Fragment fragment) {
        FragmentStackRoute l = new FragmentStackRoute();
        l.fragment = fragment;
        l.containerId = R.id.content_frame;
        l.action = FragmentStackRoute.Action.AddStack;
        return l;
    }

    /**
     * Reads only the character at index 6 of the target property; "abcdefgh" passes "g" to
     * ListMode.getListMode. A property shorter than seven characters throws
     * StringIndexOutOfBoundsException.
     */
    public final ListMode parseListMode(LayoutTargetInfo targetInfo) {
        if (targetInfo == null || targetInfo.getTargetProperty() == null) {
            return null;
        }

        return ListMode.getListMode(targetInfo.getTargetProperty().substring(6, 7));
    }

    /**
     * Reads only the character at index 2 of the target property. SortType.valueOf throws
     * IllegalArgumentException if no constant has that one-character name.
     */
    public final SortType parseSortType(LayoutTargetInfo targetInfo) {
        if (targetInfo == null || targetInfo.getTargetProperty() == null) {
            return null;
        }

        return SortType.valueOf(targetInfo.getTargetProperty().substring(2, 3));
    }

    /**
     * Resolves a URL string to an in-app Route or returns null so callers can fall back. Checks
     * run in a fixed order: tel scheme, short link, app link, path prefix, shop host filter, then
     * path patterns. The first match wins, so a link matching several patterns takes the earliest.
     */
    public Route createActionFromUrl(String url) {
        if (url == null) {
            return null;
        }

        // The tel check runs on the original string and is case-sensitive, so "TEL:" links are not
        // caught here.
        if (url.startsWith("tel:")) {
            return new TelRoute(url);
        }

        // 0. 判斷是否是短網址
        ShortUrlRoute shortUrlRoute = new ShortUrlRoute(url);
        // The short-link and app-link checks run before the host filter, so they are tried even
        // for hosts the filter below would reject.
        if (shortUrlRoute.isShortUrl()) {
            return shortUrlRoute;
        }
        
        // The lowercased copy feeds host and path matching, so patterns below are written in lower
        // case. The original url is kept where case matters: page codes, query values and
        // forwarded URLs.
        String lowerCaseUrl = url.toLowerCase();

        // 1. 判斷是否屬於其他APP的網址
        AppLinkRoute appLinkRoute = new AppLinkRoute(url);
        if (appLinkRoute.isAppDomain()) {
            return appLinkRoute;
        }


        // 2. 判斷本身是否為連結APP的網址
        URL javaUrl = null;
        try {
            // Strings java.net.URL rejects, such as ones without a scheme, give null rather than a
            // route.
            javaUrl = new URL(lowerCaseUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }

        if (javaUrl.getPath() == null) {
            return null;
        }

        // 2.1 含有路徑前綴的網址交由網頁處理
        if (!AppConfig.INSTANCE.getPathPrefix().isEmpty() && url.contains(AppConfig.INSTANCE.getPathPrefix())) {
            return new WebPageRoute(url);
        }
        // 2.b 確保連結屬於本商店的網域
        boolean shouldResolve = false;

        // A host passes if it equals, or is a subdomain of, the web host, the legacy host, the
        // host name or the extra hosts. Checks do not stop early, but any single match is enough.
        if (javaUrl.getHost() != null && isSameOrSubdomain(javaUrl.getHost(), AppConfig.INSTANCE.getWebHost())) {
            shouldResolve = true;
        }
        if (javaUrl.getHost() != null && isSameOrSubdomain(javaUrl.getHost(), AppConfig.INSTANCE.getLegacyHost())) {
            shouldResolve = true;
        }
        if (javaUrl.getHost() != null && isSameOrSubdomain(javaUrl.getHost(), AppConfig.INSTANCE.getHostName())) {
            shouldResolve = true;
        }
        if (javaUrl.getHost() != null && !AppConfig.INSTANCE.getExtraHosts().isEmpty() && isSameOrSubdomain(javaUrl.getHost(), AppConfig.INSTANCE.getExtraHosts())) {
            shouldResolve = true;
        }
        // Links to hosts outside the shop give null, so callers open them as plain URLs.
        if (!shouldResolve) {
            return null;
        }

        String path = javaUrl.getPath();

        // The Android Uri is parsed from the lowercased string, so query values read through it
        // later come back lowercased.
        Uri uri = Uri.parse(lowerCaseUrl);
        if (uri == null) {
            return null;
        }

        // Pulls a numeric capture group out of a path for the /ref branches; extractLongNumber is
        // used for coupon ids.
        NumberExtractor r = new NumberExtractor();

        String uriPath = uri.getPath();

        Pattern p;
        Matcher m;

        Number n;
        int result;
        int id;
        ListMode listMode;

        // ===Follow Web Format=========================================================================================================
        // 3.b.3 商品頁              /ref/{shopId}/         /salepage/{id}/
        p = Pattern.compile("/(ref|v2/official/ref)/" + AppConfig.INSTANCE.getShopId() + "(/|/\\S*|)");
        // With shop id 42, "/ref/42/salepage/7" and "/v2/official/ref/42" match. "/ref/43/..."
        // does not and drops to the app-format patterns below. The shop id is inserted into the
        // pattern as a number.
        if (uriPath != null && p.matcher(uriPath).matches()){
            // The lowercased URL is parsed again, so uriToMatch equals uriPath. The sub-branches
            // below are tried in order, and the first whose test passes returns.
            Uri u = Uri.parse(url.toLowerCase());
            if (u != null) {
                String uriToMatch = u.getPath();
                if (uriToMatch == null) {
                    return null;
                }
                // A sale page path without a number, or with one the extractor rejects, gives null
                // here instead of the main-page fallback.
                if(ErrorReporter.startsWith(uriToMatch, WsConfig.getWebPathRefShopSalePage())) {
                    n = r.extractNumber("/salepage/(\\d+)/{0,1}", 1, uriToMatch);
                    if (n != null) {
                        result = n.intValue();
                        return Navigator.createSalePageRoute(result);
                    }
                    return null;
                } else if(ErrorReporter.startsWith(uriToMatch, WsConfig.getWebPathRefCustomPage())) {
                    // The original-case url is parsed again so that group 2, the page code from
                    // the WsConfig pattern, keeps its case. If the pattern does not find a match,
                    // the chain ends at the main-activity fallback.
                    Uri uri2 = Uri.parse(url);
                    String uri2Path = uri2.getPath();
                    if(uri2Path == null)
                        return null;
                    p = Pattern.compile(WsConfig.getWebPathRefCustomPage());
                    m = p.matcher(uri2Path);
                    if (m.find()) {
                        return Navigator.openCustomPage(m.group(2));
                    }
                }
                else if(ErrorReporter.startsWith(uriToMatch, WsConfig.getWebPathRefHiddenPage()))
                {
                    // Same as the custom page branch, but group 2 opens a hidden page.
                    Uri uri2 = Uri.parse(url);
                    String page = uri2.getPath();
                    if(page == null)
                        return null;
                    p = Pattern.compile(WsConfig.getWebPathRefHiddenPage());
                    m = p.matcher(page);
                    if (m.find()) {
                        return Navigator.openHiddenPage(m.group(2));
                    }
                }
                else if(ErrorReporter.startsWith(uriToMatch, WsConfig.getWebPathRefShopSalePageCode()))
                {
                    // Same again, with group 2 used as a hidden sale page code.
                    Uri uri2 = Uri.parse(url);
                    String page = uri2.getPath();
                    if(page == null)
                        return null;
                    p = Pattern.compile(WsConfig.getWebPathRefShopSalePageCode());
                    m = p.matcher(page);
                    if (m.find()) {
                        return Navigator.buildHiddenSalePageRoute(m.group(2));
                    }
                }
                // 3.b.4  /ref/{shopId}/mallsalepagecategory/{id}/
                else if (AppHelper.match(new StringBuilder(), "/mallsalepagecategory/\\d+/{0,1}", "TorlaNixWSConfig.getWebPathRefShopMallCategory()", uriToMatch)) {
                    // The mall-category, myecoupon and hotsaledaily tests pass an empty
                    // StringBuilder, while the other tests pass the "(/v2/official|)" group.
                    n = r.extractNumber("/mallsalepagecategory/(\\d+)/{0,1}", 1, uriToMatch);
                    if (n != null) {
                        result = n.intValue();
                        return Navigator.openCategoryDefault(result, CategoryType.Mall, null);
                    }
                    return null;
                }
                // 3.b.5 /ref/{shopId}/shopsalepagecategory/{id}/
                else if (AppHelper.match(new StringBuilder("(/v2/official|)"), "/shopsalepagecategory/\\d+/{0,1}", "TorlaNixWSConfig.getWebPathRefShopShopCategory()", uriToMatch)) {
                    n = r.extractNumber("/shopsalepagecategory/(\\d+)/{0,1}", 1, uriToMatch);
                    if (n != null) {
                        result = n.intValue();
                        return Navigator.openCategoryDefault(result, CategoryType.Shop, null);
                    }
                    return null;
                }
                // 3.b.6 /ref/{shopId}/locationlist
                else if (AppHelper.match(new StringBuilder("(/v2/official|)"), "/locationlist/{0,1}", "TorlaNixWSConfig.getWebPathRefShopLocationList()", uriToMatch)) {
                    // A location list link opens the configured shop's detail, not a list built
                    // from the path.
                    return Navigator.openShopDetail(AppConfig.INSTANCE.getShopId());
                }
                // 3.b.7 /ref/{shopId}/couponlist
                else if (AppHelper.match(new StringBuilder("(/v2/official|)"), "/couponlist/{0,1}", "TorlaNixWSConfig.getWebPathRefShopCouponList()", uriToMatch)) {
                    return RouteFactory.createCouponListRoute("store");
                }
                // 3.b.8 /ref/{shopId}/coupon/{id}/
                else if (AppHelper.match(new StringBuilder("(/v2/official|)"), "/coupon/\\d+/{0,1}", "TorlaNixWSConfig.getWebPathRefShopCoupon()", uriToMatch)) {
                    // Coupon and e-coupon ids are read as long. The content, promotion and
                    // activity ids below are read as int.
                    n = r.extractLongNumber("/coupon/(\\d+)/{0,1}", 1, uriToMatch);
                    if (n != null) {
                        long couponId = n.longValue();
                        return RouteFactory.createCouponRoute(couponId, false);
                    }
                    return null;
                }
                // 3.b.9 /ref/{shopId}/article/{id}/
                else if (AppHelper.match(new StringBuilder("(/v2/official|)"), "/article/\\d+/{0,1}", "TorlaNixWSConfig.getWebPathRefShopArticle()", uriToMatch)) {
                    n = r.extractNumber("/article/(\\d+)/{0,1}", 1, uriToMatch);
                    if (n != null) {
                        int articleId = n.intValue();
                        // Each content kind pairs its lowercased ContentType name with the scope
                        // name of the matching MemberScope, the same way as the template and
                        // message paths.
                        String platformUid = AppConfig.INSTANCE.getScopeName(MemberScope.Article);
                        return RouteFactory.createContentRoute(ContentType.Article.name().toLowerCase(), articleId, platformUid);
                    }
                    return null;
                }
                // 3.b.10 /ref/{shopId}/video/{id}/
                else if (AppHelper.match(new StringBuilder("(/v2/official|)"), "/video/\\d+/{0,1}", "TorlaNixWSConfig.getWebPathRefShopVideo()", uriToMatch)) {
                    n = r.extractNumber("/video/(\\d+)/{0,1}", 1, uriToMatch);
                    if (n != null) {
                        int videoId = n.intValue();
                        String platformUid = AppConfig.INSTANCE.getScopeName(MemberScope.Video);
                        return RouteFactory.createContentRoute(ContentType.Video.name().toLowerCase(), videoId, platformUid);
                    }
                    return null;
                }
                // 3.b.11 /ref/{shopId}/album/{id}/
                else if (AppHelper.match(new StringBuilder("(/v2/official|)"), "/album/\\d+/{0,1}", "TorlaNixWSConfig.getWebPathRefShopAlbum()", uriToMatch)) {
                    n = r.extractNumber("/album/(\\d+)/{0,1}", 1, uriToMatch);
                    if (n != null) {
                        int albumId = n.intValue();
                        String platformUid = AppConfig.INSTANCE.getScopeName(MemberScope.Album);
                        return RouteFactory.createContentRoute(ContentType.Album.name().toLowerCase(), albumId, platformUid);
                    }
                    return null;
                }
                // 3.b.12 /ref/{shopId}/ecoupon/{id}/
                else if (AppHelper.match(new StringBuilder("(/v2/official|)"), "/ecoupon/\\d+/{0,1}", "TorlaNixWSConfig.getWebPathRefShopEcoupon()", uriToMatch)) {
                    n = r.extractLongNumber("/ecoupon/(\\d+)/{0,1}", 1, uriToMatch);
                    if (n != null) {
                        long eCouponId = n.longValue();
                        return RouteFactory.createEcouponRoute(eCouponId, 0L, "arg_from_other");
                    }
                    return null;
                }
                // 3.b.13 /ref/{shopId}/ecouponlist
                else if (AppHelper.match(new StringBuilder("(/v2/official|)"), "/ecouponlist/{0,1}", "TorlaNixWSConfig.getWebPathRefShopEcouponList()", uriToMatch)) {
                    return RouteFactory.createEcouponListRoute();
                }
                // 3.b.14 /ref/{shopId}/myecoupon
                else if (AppHelper.match(new StringBuilder(), "/myecoupon/{0,1}", "TorlaNixWSConfig.getWebPathRefShopMyEcoupon()", uriToMatch)) {
                    return RouteFactory.createMyEcouponRoute();
                }
                // 3.b.13 /ref/{shopId}/hotsaledaily
                else if (AppHelper.match(new StringBuilder(), "/hotsaledaily/{0,1}", "TorlaNixWSConfig.getWebPathRefRankingDaily()", uriToMatch)) {
                    // Daily and weekly ranking links both open the same hot-sale route; the period
                    // is not passed on.
                    return RouteFactory.createHotSaleRoute();
                }
                // 3.b.14 /ref/{shopId}/hotsaleweekly
                else if (AppHelper.match(new StringBuilder("(/v2/official|)"), "/hotsaleweekly/{0,1}", "TorlaNixWSConfig.getWebPathRefRankingWeekly()", uriToMatch)) {
                    return RouteFactory.createHotSaleRoute();
                }
                // 3.b.14 /ref/{shopId}/promotion/{id}/
                else if (AppHelper.match(new StringBuilder("(/v2/official|)"), "/promotion/\\d+/{0,1}", "TorlaNixWSConfig.getWebPathRegPromotion()", uriToMatch)) {
                    n = r.extractNumber("/promotion/(\\d+)/{0,1}", 1, uriToMatch);
                    if (n != null) {
                        result = n.intValue();
                        return RouteFactory.createPromotionRoute(result, false);
                    }
                    return null;
                }
                // 3.b.14 /ref/{shopId}/articlelist
                else if (AppHelper.match(new StringBuilder("(/v2/official|)"), "/articlelist/{0,1}", "TorlaNixWSConfig.getWebPathRegArticleList()", uriToMatch)) {
                    return RouteFactory.createContentListRoute(ContentType.Article, AppConfig.INSTANCE.getScopeName(MemberScope.Article));

                }
                // 3.b.15 /ref/{shopId}/videolist
                else if (AppHelper.match(new StringBuilder("(/v2/official|)"), "/videolist/{0,1}", "TorlaNixWSConfig.getWebPathRegVideoList()", uriToMatch)) {
                    return RouteFactory.createContentListRoute(ContentType.Video, AppConfig.INSTANCE.getScopeName(MemberScope.Video));
                }
                // /ref/{shopId}/albumlist
                else if (AppHelper.match(new StringBuilder("(/v2/official|)"), "/albumlist/{0,1}", "TorlaNixWSConfig.getWebPathRegAlbumList()", uriToMatch)) {
                    return RouteFactory.createContentListRoute(ContentType.Album, AppConfig.INSTANCE.getScopeName(MemberScope.Album));
                }
                // /ref/{shopId}/activity/{id}/
                else if (AppHelper.match(new StringBuilder("(/v2/official|)"), "/activity/\\d+/{0,1}", "TorlaNixWSConfig.getWebPathRegActivity()", uriToMatch)) {
                    n = r.extractNumber("/activity/(\\d+)/{0,1}", 1, uriToMatch);
                    if (n != null) {
                        result = n.intValue();
                        return Navigator.openActivityDetail(result);
                    }
                    return null;
                }
                // /ref/{shopId}/tradesorderlist
                else if (AppHelper.match(new StringBuilder("(/v2/official|)"), "/tradesorderlist/{0,1}", "TorlaNixWSConfig.getWebPathRegTradesOrderList()", uriToMatch)) {
                    // The same mode split as the Home notify target and the app-format order list
                    // branch.
                    if (ErrorReporter.isNativeMode()) {
                        return Navigator.defaultWebRoute();
                    } else {
                        return Navigator.routeByName(OrderListFragment.class.getName(), null);
                    }
                }
                // /ref/{shopId}/questionlist
                else if (AppHelper.match(new StringBuilder("(/v2/official|)"), "/questionlist/{0,1}", "TorlaNixWSConfig.getWebPathRegQuestionList()", uriToMatch)) {
                    if (ErrorReporter.isNativeMode()) {
                        // Native mode builds the question list route through
                        // AppHelper.newFragment, and the other mode names the fragment class.
                        return AppHelper.newFragment(QuestionListFragment.class);
                    } else {
                        return Navigator.routeByName(QuestionListFragment.class.getName(), null);
                    }
                }

                // /ref/{shopId}/locationrewardpoint/{id}/
                else if (AppHelper.match(new StringBuilder("(/v2/official|)"), "/locationrewardpoint/\\d+/{0,1}", "TorlaNixWSConfig.getWebPathRegLocationRewardPoint()", uriToMatch)) {
                    n = r.extractNumber("/locationrewardpoint/(\\d+)/{0,1}", 1, uriToMatch);
                    if (n != null) {
                        result = n.intValue();
                        // The event is logged only after a number was extracted, and before the
                        // mode decides which reward point route to return.
                        GaTracker.trackEvent(
                                TorlaNixApp.appContext.getString(StringResources.ga_category_reward_point),
                                TorlaNixApp.appContext.getString(StringResources.ga_action_message_press),
                                TorlaNixApp.appContext.getString(StringResources.ga_label_receive_sms_link));

                        if (ErrorReporter.isNativeMode()) {
                            return Navigator.openRewardPointPage(0, result);
                        }else {
                            // Carries the same "rewardpoint.activity.id" key that the
                            // RewardPointPage notify target uses.
                            Bundle s_bd_1 = AppHelper.newIntBundle("rewardpoint.activity.id", result);
                            return Navigator.routeByName(RewardPointFragment.class.getName(), s_bd_1);
                        }
                    }
                    return null;
                }

                // /ref/{shopId}/promotionlist
                else if (AppHelper.match(new StringBuilder("(/v2/official|)"), "/promotionlist/{0,1}", "TorlaNixWSConfig.getWebPathRegPromotionList()", uriToMatch)) {
                    return RouteFactory.createPromotionListRoute();
                }

                // /v2/official/loyaltypoint
                else if (AppHelper.match(new StringBuilder("(/v2/official|)"), "/loyaltypoint", "TorlaNixWSConfig.getWebPathRegLoyaltyPoint()", uriToMatch)) {
                    if (ErrorReporter.isNativeMode()) {
                        return RouteFactory.createLoyaltyRoute();
                    } else {
                        return RouteFactory.createFragmentRoute(LoyaltyPointFragment.class.getName(), new Bundle());
                    }
                }

                // /v2/official/regularorder
                else if (AppHelper.match(new StringBuilder("(/v2/official|)"), "/regularorder/{0,1}", "TorlaNixWSConfig.getWebPathRegRegularOrder()", uriToMatch)) {
                    if (ErrorReporter.isNativeMode()) {
                        return Navigator.openMainActivityRoute();
                    } else {
                        return RouteFactory.createFragmentRoute(RegularOrderFragment.class.getName(), new Bundle());
                    }
                }
                
                // /ref/{shopId}/promotionengine/{id}/
                else if (AppHelper.match(new StringBuilder("(/v2/official|)"), "/promotionengine/\\d+/{0,1}", "TorlaNixWSConfig.getWebPathRegPromotionEngine()", uriToMatch)) {
                    n = r.extractNumber("/promotionengine/(\\d+)/{0,1}", 1, uriToMatch);
                    if (n != null) {
                        result = n.intValue();
                        return RouteFactory.createPromotionEngineRoute(result, false);
                    }
                    return null;
                }

                // Any /ref path of this shop that no sub-branch claims, including a custom, hidden
                // or code page whose pattern finds nothing, opens the main activity.
                return Navigator.openMainActivityRoute();
            }

            // Reached only if Uri.parse gave null for the lowercased url.
            return null;
        }

        // ===Follow App Format=========================================================================================================
        // 3.d.b.1 salepage/id/
        if (path.matches(".*/salepage/index/\\d+(/.*|)")) {

            // get id from path, and find corresponding item and open
            id = extractGroupId("/(\\d+)/{0,1}", 1, path);
            // extractGroupId takes the first slash followed by digits, so "/salepage/index/123/"
            // gives 123. An overflow leaves -999, and the branch falls through to the final null.
            if (isValidId(id)) {
                return Navigator.createSalePageRoute(Integer.valueOf(id));
            }
        } else if (path.matches("(?i).*/salepage/index/([\\d\\S&&[^/]]+)(/.*|)")) {
            // This test runs only after the numeric one failed, because this character class also
            // accepts digits. The original-case url is parsed again so the sale page code keeps
            // its case.
            try {
                URL url2 = new URL(url);
                path = url2.getPath();
                p = Pattern.compile("(?i).*/salepage/index/([\\d\\S&&[^/]]+)(/.*|)");
                m = p.matcher(path);
                if (m.find())
                    return Navigator.buildHiddenSalePageRoute(m.group(1));
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            // 3.d.b.2 default page
            if (path.matches("(/v2/official/\\d+/{0,1}|/\\d+/{0,1})")) {

                // open default page
                return Navigator.openMainActivityRoute();
            }            
            // 3.d.b.3
            else if (path.matches("/shop/home/\\d+(/.*|)")) {

                // open default page
                return Navigator.openMainActivityRoute();
            }
            // 3.d.b.4
            else if (path.matches("/home/salepagecategory/\\d+(/.*|)")) {

                // open default page
                return Navigator.openMainActivityRoute();
            } else if (path.matches(".*/salepagecategory/\\d+(/.*|)")) {
                // 3.d.b.5 salepagecategory/id/
                // get id from path, and get list and open

                // pass show mode if exist
                id = extractGroupId("/(\\d+)/{0,1}", 1, path);
                if (isValidId(id)) {
                    // The list mode comes from the lowercased URL. Sort type comes from the "o"
                    // query value, so "?o=ABC" is looked up as "abc".
                    listMode = AppUtils.parseListModeFromUrl(lowerCaseUrl);
                    SortType sortType = null;
                    // A missing "o" parameter makes toLowerCase throw NullPointerException. It is
                    // caught so sortType stays null, and the category opens with no sort.
                    try {
                        sortType = SortType.valueOf(uri.getQueryParameter("o").toLowerCase());
                    } catch (NullPointerException e) {
                    }
                    return Navigator.buildCategoryRoute(Integer.valueOf(id), CategoryType.Shop, listMode, sortType);
                }
            } else if (path.matches(".*/coupon/detail/\\d+(/.*|)")) {
                // 3.d.b.7 coupon/detail/id
                // get id from path, and find corresponding coupon and open
                id = extractGroupId("/(\\d+)/{0,1}", 1, path);
                // The int id is widened to long for the coupon route.
                if (isValidId(id)) {
                    return RouteFactory.createCouponRoute(Long.valueOf(id), false);
                }
            } else if (path.matches(".*/coupon/list(/.*|)")) {
                // 3.d.b.8 coupon/
                // open coupon list
                return RouteFactory.createCouponListRoute("store");
            } else if (path.matches(".*/article/detail/\\d+(/.*|)")) {
                // 3.d.b.x1
                // get id from path, and find corresponding article and open
                id = extractGroupId("/(\\d+)/{0,1}", 1, path);
                if (isValidId(id)) {
                    String platformUid = AppConfig.INSTANCE.getScopeName(MemberScope.Article);
                    return RouteFactory.createContentRoute(ContentType.Article.name().toLowerCase(), Integer.valueOf(id), platformUid);
                }
            } else if (path.matches(".*/video/detail/\\d+(/.*|)")) {
                // 3.d.b.x2
                // get id from path, and find corresponding video and open
                id = extractGroupId("/(\\d+)/{0,1}", 1, path);
                if (isValidId(id)) {
                    String platformUid = AppConfig.INSTANCE.getScopeName(MemberScope.Video);
                    return RouteFactory.createContentRoute(ContentType.Video.name().toLowerCase(), Integer.valueOf(id), platformUid);
                }
            } else if (path.matches(".*/album/detail/\\d+(/.*|)")) {
                // 3.d.b.x3
                // get id from path, and find corresponding album and open
                id = extractGroupId("/(\\d+)/{0,1}", 1, path);
                if (isValidId(id)) {
                    String platformUid = AppConfig.INSTANCE.getScopeName(MemberScope.Album);
                    return RouteFactory.createContentRoute(ContentType.Album.name().toLowerCase(), Integer.valueOf(id), platformUid);
                }
            } else if (path.matches(".*/search")) {
                // open search list page
                String keyword = uri.getQueryParameter("q");
                // keyword is read from the lowercased Uri, so "?q=Shoes" searches for "shoes". A
                // missing q passes a null keyword.
                listMode = AppUtils.parseListModeFromUrl(lowerCaseUrl);
                SortOrder sortOrder = null;
                // As in the category branch, a missing "o" leaves sortOrder null through the
                // caught NullPointerException.
                try {
                    sortOrder = SortOrder.valueOf(uri.getQueryParameter("o").toLowerCase());
                } catch (NullPointerException e) {
                }
                return Navigator.buildSearchRoute(keyword, -1, CategoryType.Shop, listMode, sortOrder, AppConfig.INSTANCE.getShopId());
            } else if (path.matches(".*/ecoupon/list(/.*|)")) {
                // 3.d.b.x4
                // open e-coupon list
                return RouteFactory.createEcouponListRoute();
            } else if (path.matches(".*/ecoupon/detail/\\d+(/.*|)")) {
                // 3.d.b.x5
                // get id from path, and find corresponding e-coupon and open
                id = extractGroupId("/(\\d+)/{0,1}", 1, path);
                if (isValidId(id)) {
                    // Any value of "redirectactivity", including an empty one, marks the e-coupon
                    // as opened from a promotion.
                    if(uri.getQueryParameter("redirectactivity") != null){
                        return RouteFactory.createEcouponRoute(Integer.valueOf(id), 0L, "arg_from_promotion");
                    }else {
                        return RouteFactory.createEcouponRoute(Integer.valueOf(id), 0L, "arg_from_other");
                    }
                }
            } else if (path.matches(".*/ecoupon/myecoupon(/.*|)")) {
                // 3.d.b.x6
                // open my e-coupon page
                return RouteFactory.createMyEcouponRoute();
            } else if (path.matches(".*/ecoupon/ecouponhistory(/.*|)")) {
                // 3.d.b.x7
                // open e-coupon history page
                return RouteFactory.createEcouponHistoryRoute();
            } else if (path.matches("/hotsaleranking/\\w+(/.*|)")) {
                // hotsaleranking/serverName
                // open hotsaleranking page
                return RouteFactory.createHotSaleRoute();
            } else if (path.matches(".*/hotsaleranking(/.*|)")) {
                // 3.d.b.x8
                // open hotsaleranking page
                return RouteFactory.createHotSaleRoute();
            } else if (path.matches(".*/promotion/detail/\\d+(/.*|)")) {
                // 3.d.b.x9 promotion/detail/
                // get id from path, and find corresponding promotion and open
                id = extractGroupId("/(\\d+)/{0,1}", 1, path);
                if (isValidId(id)) {
                    return RouteFactory.createPromotionRoute(Integer.valueOf(id), false);
                }
            } else if (path.matches(".*/page/([\\d\\S&&[^/]]+)(/.*|)")) {
                // The path is read again from the original url so the custom page code in group 1
                // keeps its case.
                try {
                    URL url2 = new URL(url);
                    path = url2.getPath();
                    p = Pattern.compile("(?i).*/page/([\\d\\S&&[^/]]+)(/.*|)");
                    m = p.matcher(path);
                    if (m.find())
                        return Navigator.openCustomPage(m.group(1));
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return null;
                }
            } else if (path.matches(".*/hidden/([\\d\\S&&[^/]]+)(/.*|)")) {
                // Same as the custom page branch, with group 1 opening a hidden page.
                try {
                    URL url2 = new URL(url);
                    path = url2.getPath();
                    p = Pattern.compile("(?i).*/hidden/([\\d\\S&&[^/]]+)(/.*|)");
                    m = p.matcher(path);
                    if (m.find())
                        return Navigator.openHiddenPage(m.group(1));
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return null;
                }
            } else if (path.matches(".*/storelist/\\d+(/.*|)")) {
                // 3.d.b.10
                // get shop id from path, and get list and open
                id = extractGroupId("/(\\d+)/{0,1}", 1, path);
                // The first number in a storelist path is taken as the shop id whose detail opens.
                if (isValidId(id)) {
                    return Navigator.openShopDetail(Integer.valueOf(id));
                }
            } else if (path.matches("(/v2/official/{0,1}|/{0,1})")) {
                // An empty path, "/", or "/v2/official" with or without a trailing slash opens the
                // main activity.
                return Navigator.openMainActivityRoute();
            } else if (path.matches(".*/articledetail/\\d+/\\d+(/.*|)")) {
                // 3.d.b.x11
                // get id from path, and find corresponding article and open
                id = extractGroupId("/(\\d+)/(\\d+)/{0,1}", 2, path);
                // With two numbers, group 2 is the content id, so "/articledetail/7/88" gives 88.
                // The video and album branches below use the same rule.
                if (isValidId(id)) {
                    String platformUid = AppConfig.INSTANCE.getScopeName(MemberScope.Article);
                    return RouteFactory.createContentRoute(ContentType.Article.name().toLowerCase(), Integer.valueOf(id), platformUid);
                }
            } else if (path.matches(".*/videodetail/\\d+/\\d+(/.*|)")) {
                // 3.d.b.x12
                // get id from path, and find corresponding video and open
                id = extractGroupId("/(\\d+)/(\\d+)/{0,1}", 2, path);
                if (isValidId(id)) {
                    String platformUid = AppConfig.INSTANCE.getScopeName(MemberScope.Video);
                    return RouteFactory.createContentRoute(ContentType.Video.name().toLowerCase(), Integer.valueOf(id), platformUid);
                }
            } else if (path.matches(".*/albumdetail/\\d+/\\d+(/.*|)")) {
                // 3.d.b.x13
                // get id from path, and find corresponding album and open
                id = extractGroupId("/(\\d+)/(\\d+)/{0,1}", 2, path);
                if (isValidId(id)) {
                    String platformUid = AppConfig.INSTANCE.getScopeName(MemberScope.Album);
                    return RouteFactory.createContentRoute(ContentType.Album.name().toLowerCase(), Integer.valueOf(id), platformUid);
                }
            } else if(path.matches(".*/infomodulelist.*")){
                // These tests look at the whole lowercased URL, query included, not just the path.
                // Without a list name, the general info module route opens.
                if(lowerCaseUrl.matches(".*/articlelist(/?.*|)")){
                    return RouteFactory.createContentListRoute(ContentType.Article, AppConfig.INSTANCE.getScopeName(MemberScope.Article));
                }else if(lowerCaseUrl.matches(".*/albumlist(/?.*|)")){
                    return RouteFactory.createContentListRoute(ContentType.Album, AppConfig.INSTANCE.getScopeName(MemberScope.Album));
                }else if(lowerCaseUrl.matches(".*/videolist(/?.*|)")){
                    return RouteFactory.createContentListRoute(ContentType.Video, AppConfig.INSTANCE.getScopeName(MemberScope.Video));
                }else{
                    return RouteFactory.createInfoModuleRoute();
                }
            } else if (path.matches(".*/activity/\\d+(/.*|)")) {
                // 3.d.b.x14 activity/detail/id
                // get id from path, and find corresponding activity and open
                id = extractGroupId("/(\\d+)/{0,1}", 1, path);
                if (isValidId(id)) {
                    return Navigator.openActivityDetail(Integer.valueOf(id));
                }
            } else if (path.matches(".*/tradesorder/tradesorderlist(/.*|)")) {
                // Mirrors the /ref tradesorderlist branch for the app-format order list path.
                if (ErrorReporter.isNativeMode()) {
                    return Navigator.defaultWebRoute();
                } else {
                    return Navigator.routeByName(OrderListFragment.class.getName(), null);
                }
            } else if (path.matches(".*/question/customerservicecenter(/.*|)")) {
                // Native mode gives null, so callers open the customer service link as a plain
                // URL.
                if (ErrorReporter.isNativeMode()) {
                    return null;
                } else {
                    return Navigator.routeByName(QuestionListFragment.class.getName(), null);
                }
            } else if (path.matches(".*/question/questioninsert/0")) {
                // The form URL is rebuilt on https and the configured host name, keeping the
                // original path and query. A query of "a=1" adds "?a=1", and no query adds
                // nothing.
                Uri qu = Uri.parse(url);
                Bundle b = AppHelper.newStringBundle("com.torlanix.extra.url", "https://" + AppConfig.INSTANCE.getHostName() + qu.getPath() + (qu.getQuery() == null ? "" : "?" + qu.getQuery()));
                if (ErrorReporter.isNativeMode()) {
                    return Navigator.buildRedirectRoute(QuestionInsertFragment.class, b);
                } else {
                    return Navigator.routeByName(QuestionInsertFragment.class.getName(), b);
                }
            } else if (path.matches(".*/vipmember(/|)") || path.matches(".*/vipmember/index(/|)")) {
                // Matches ".../vipmember" and ".../vipmember/index", each with an optional
                // trailing slash.
                if (ErrorReporter.isNativeMode()) {
                    return Navigator.openSimplePage();
                } else {
                    return Navigator.routeByName(VipMemberFragment.class.getName(), new Bundle());
                }
            } else if (path.matches(".*/vipmember/profile(/.*|)")) {
                if (ErrorReporter.isNativeMode()) {
                    // Native mode opens the settings page, and the other mode opens the profile
                    // fragment by class name.
                    return Navigator.openSettingsPage();
                } else {
                    return Navigator.routeByName(VipMemberProfileFragment.class.getName(), null);
                }
            } else if (path.matches(".*/loyaltypoint/ecouponlist(/.*|)")) {
                if (ErrorReporter.isNativeMode()) {
                    return RouteFactory.createLoyaltyEcouponListRoute();
                } else {
                    // Outside native mode, the exchange list is reached through a titled route
                    // named by a string resource.
                    return RouteFactory.createTitledRoute(null, RouteFactory.context.getString(R.string.scheme_coupon_point_exchange_list), new Bundle());
                }
            } else if (path.matches(".*/loyaltypoint/index(/.*|)")) {
                if (ErrorReporter.isNativeMode()) {
                    return RouteFactory.createLoyaltyRoute();
                } else {
                    // Unlike the /ref loyaltypoint branch, the fragment route here gets a null
                    // bundle rather than an empty one.
                    return RouteFactory.createFragmentRoute(LoyaltyPointFragment.class.getName(), null);
                }
            } else if (path.matches(".*/promotion/list(/.*|)")) {
                return RouteFactory.createPromotionListRoute();
            } else if (path.matches(".*/storedetail/\\d+/\\d+(/.*|)")) {
                // 3.e.b.22
                // get shop id from path, and get list and open
                id = extractGroupId("/(\\d+)/(\\d+)/{0,1}", 2, path);
                // Group 2 of two numbers is the store id, so "/storedetail/3/15" opens
                // ShopDetailFragment with 15 under the "com.torlanix.o2oshop.shopDetail" key.
                if (isValidId(id)) {
                    Bundle v2IntentBundle = AppHelper.newIntBundle("com.torlanix.o2oshop.shopDetail", Integer.valueOf(id));
                    FragmentRoute route = FragmentRoute.of(ShopDetailFragment.class);
                    route.bundle = v2IntentBundle;
                    return route;
                }
            } else if (path.matches(".*/shoppingcart/index.*")) {
                // Any path containing "/shoppingcart/index" opens the cart, whatever follows it.
                return RouteFactory.createShoppingCartRoute();
            } else if (path.matches(".*/frontline/sendtocart")) {
                Bundle b = new Bundle();
                // The code is read from the original url so its case survives. A missing parameter
                // stores null under the key.
                b.putString("sendToCartCode", Uri.parse(url).getQueryParameter("sendToCartCode"));
                if (ErrorReporter.isNativeMode()) {
                    return RouteFactory.createFrontlineRoute(b);
                } else {
                    return RouteFactory.createTitledRoute(null, TorlaNixApp.appContext.getString(StringResources.scheme_shoppingcart), b);
                }
            } else if (path.matches(".*/promotionengine/detail/\\d+(/.*|)")) {
                id = extractGroupId("/(\\d+)/{0,1}", 1, path);
                if (isValidId(id)) {
                    return RouteFactory.createPromotionEngineRoute(Integer.valueOf(id), false);
                }
            } else if (path.matches(".*/v2/vipmember/customlinkrelay.*")) {
                // The relay opens as a URL only when the shopId query equals the configured shop
                // and the platform is PX. Otherwise the branch ends at the final null.
                String shopId = Uri.parse(url).getQueryParameter("shopId");
                if (shopId != null &&
                        AppConfig.INSTANCE.getShopId() == Integer.parseInt(shopId) &&
                        AppConfig.INSTANCE.getPlatformType() == PlatformType.PX) {
                    return Navigator.openUrlRoute(url);
                }
            } else if (path.matches(".*/v2/shop/customlinkrelay.*")) {
                // type comes from the original url and is compared with the lowercased enum name,
                // so only an all-lowercase "pxpay" value matches.
                String type = Uri.parse(url).getQueryParameter("type");
                if (PayMethod.PXPay.name().toLowerCase().equals(type)) {
                    return new ExternalRoute(
                        new PxPayClient());
                }
            } else if (path.matches(".*/v2/partialpickup/(receiverelay|redirectrelay).*")) {
                // Both partial pickup relay paths open the original url as a URL route.
                return Navigator.openUrlRoute(url);
            } else if (path.matches(".*/fsevent/\\d+/(.*|)")) {
                // The whole original url is handed to FsEventFragment, so its case and query
                // survive.
                Bundle b = AppHelper.newStringBundle("com.torlanix.extra.url", url);
                if (ErrorReporter.isNativeMode()) {
                    return Navigator.buildRedirectRoute(FsEventFragment.class, b);
                } else {
                    return RouteFactory.createFragmentRoute(FsEventFragment.class.getName(), b);
                }
            } else if (path.matches(".*/myaccount/locationbooks(/|)")) {
                // the path comes from the lower-cased url, so the pattern is lower case
                return Navigator.openMemberPage();
            } else if (path.matches(".*/v2/invoice/invoicedetail/.*")) {
                Bundle bundle = new Bundle();
                bundle.putString("com.torlanix.extra.url", url);
                // Invoice detail links use the redirect route in both modes, with no native-mode
                // check.
                return Navigator.buildRedirectRoute(InvoiceFragment.class, bundle);
            } else if (path.matches(".*/v2/location/bindingfavoritelocation.*")) {
                Bundle b = AppHelper.newStringBundle("com.torlanix.extra.url", url);
                if (ErrorReporter.isNativeMode()) {
                    // Native mode opens a web route from the bundle, and the other mode opens
                    // LocationBindingFragment with the same url argument.
                    return Navigator.openBundleWebRoute(b);
                } else {
                    return RouteFactory.createFragmentRoute(LocationBindingFragment.class.getName(), b);
                }
            } else if (path.matches(".*/myaccount/privacy.*")) {
                // The privacy screen is named by a class-name string rather than a class
                // reference.
                return RouteFactory.byClassName("com.torlanix.web.PrivacyFragment", null);
            } else if (path.matches(".*/catalog/collectionlist.*")) {
                return Navigator.openPlaceholderPage();
            } else {
                // Only a bare "/shop/{id}" path opens the main activity. The id is checked for
                // validity but not passed on.
                if (path.matches("/shop/\\d+/{0,1}")) {
                    id = extractGroupId("/(\\d+)/{0,1}", 1, path);
                    if (isValidId(id)) {
                        return Navigator.openMainActivityRoute();
                    }
                }
            }
        }

        // Reached for unmatched paths and for matched branches whose id failed isValidId.
        return null;
    }

    /**
     * Returns the given capture group of the first match as an int, or -999 when nothing matches
     * or the digits overflow an int. With "/(\\d+)/(\\d+)/{0,1}" and group 2, "/a/7/88" gives 88.
     */
    public static int extractGroupId(String regex, int group, String value) {
        StringBuffer sb = new StringBuffer();
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(value);
        // -999 is the sentinel that isValidId tests. It also survives an early return for a number
        // too long for an int.
        int id = -999;

        if (m.find()) {
            try {
                id = Integer.valueOf(m.group(group));
            } catch (NumberFormatException e) {
                // an id too long for an int is no id
                return id;
            }

            // debug
            sb.append("id: ").append(id);
            String idString = sb.toString();
        }

        return id;
    }

    /**
     * Accepts any id except the extractGroupId sentinel, so 0 and negative values pass.
     */
    public static boolean isValidId(int id) {
        return (id != -999);
    }

    /**
     * Compares hosts case-insensitively. A null host, a null expected value or an empty expected
     * value never matches.
     */
    private static boolean isSameOrSubdomain(String host, String expected) {
        if (host == null || expected == null || expected.isEmpty()) {
            return false;
        }
        String h = host.toLowerCase();
        String e = expected.toLowerCase();
        // The leading dot limits matches to whole labels. Expected "x.y" accepts "x.y" and "m.x.y"
        // but rejects "zx.y".
        return h.equals(e) || h.endsWith("." + e);
    }
}
