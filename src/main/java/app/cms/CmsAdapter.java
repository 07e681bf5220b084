/*
 * Feeds a RecyclerView with CMS page items, creating one holder per item type and routing taps
 * from those holders back into navigation. Holders receive the adapter's listener fields when they
 * are created, so those fields must be set before rows appear. Banner and blog taps log analytics
 * and then go through decodeUrl and openUrl, and product taps go to openSalePage. Binding a row
 * near the end of the list requests the next page through the optional LoadMoreCallback. openUrl
 * picks one of three paths: the app's own update file, an external app selected by a query
 * parameter, or the app's URL resolver with in-app and web view fallbacks.
 */
package app.cms;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.data.model.cms.model.data.CmsBannerMaterial;
import com.torlanix.data.model.cms.model.data.CmsProduct;
import com.torlanix.data.model.salepagev2info.SalePageKindDef;

import app.cms.holder.BannerSliderViewHolder;
import app.cms.holder.BlogTextViewHolder;
import app.cms.holder.BlogViewHolder;
import app.cms.holder.CarouselViewHolder;
import app.cms.holder.CarouselWithTwoImageViewHolder;
import app.cms.holder.CmsViewHolder;
import app.cms.holder.CountdownTimerViewHolder;
import app.cms.holder.ImageCollageViewHolder;
import app.cms.holder.ImageColumnsViewHolder;
import app.cms.holder.ImageGridViewHolder;
import app.cms.holder.ImageRowViewHolder;
import app.cms.holder.ProductGridViewHolder;
import app.cms.holder.ProductListViewHolder;
import app.cms.holder.PromotionViewHolder;
import app.cms.holder.QuickEntryViewHolder;
import app.cms.holder.IxroRixFooterViewHolder;
import app.cms.holder.IxroRixViewHolder;
import app.cms.holder.TitleViewHolder;
import app.cms.model.BlogItem;
import app.cms.model.CmsItem;
import app.cms.widget.CmsProductView;
import app.cms.widget.RecyclerAdapterBase;
import app.core.StringResources;
import app.core.TorlaNixApp;
import app.core.base.config.AppConfig;
import app.core.base.config.vendor.ThirdPartyAppType;
import app.core.base.ui.list.paging.LoadMoreCallback;
import app.core.base.util.UpdateAction;
import app.navigator.Navigator;
import app.core.tracking.GaTracker;
import app.core.tracking.TrackingViewModel;
import app.core.utils.AppUtils;
import app.route.Route;
import app.route.RouteResolver;
import app.shared.util.helper.AppHelper;
import appres.LayoutIds;
import kotlin.Unit;
import diagnostics.ErrorReporter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * 此Class 是 CMS 的 Adapter
 * 此Class 註冊了跟首頁有關的點擊及點燈事件
 */

public class CmsAdapter extends RecyclerAdapterBase {

    /**
     * Used for strings, analytics labels and navigation, and cast to Activity in openUrl, so it
     * must be an Activity (a FragmentActivity for the in-app branch) when those branches run.
     */
    public Context context;
    /**
     * Overwritten in the constructor and passed to each CmsProductView built for product rows.
     */
    public PageType pageType = PageType.MainPage;
    /**
     * Read directly by getItemCount, getItemViewType and onBindViewHolder, and each item's getType
     * value picks the holder built in onCreateViewHolder.
     */
    public List<CmsItem> items = new ArrayList<>();
    /**
     * Sent as the screen name in every select-content event, and set from pageType in the
     * constructor.
     */
    public String pageTitle;

    /**
     * Null means no paging, and loadMore then does nothing.
     */
    @Nullable
    public LoadMoreCallback callback;
    /**
     * Handed to product grid and list holders at creation, so a holder keeps whatever value the
     * field held when it was built.
     */
    public TrackingViewModel viewModel;

    /**
     * Holders keep the listener object they were built with, so replacing this or any other
     * listener field later does not affect existing holders.
     */
    public ProductListener productListener = new ProductListener() {

        public void onProductClick(CmsProduct product) {
            openSalePage(CmsAdapter.this, product);
        }
    };

    /**
     * Ignores a null material or an empty target URL. Otherwise it decodes the URL and, unless it
     * is a tel: link, logs an event and a select-content entry before opening it. tel: links skip
     * analytics but are still opened.
     */
    public BannerListener bannerListener = new BannerListener() {

        public void onBannerClick(CmsBannerMaterial material) {
            if (material != null) {
                String targetUrl = material.getNaviTargetUrl();
                if (targetUrl != null && !targetUrl.isEmpty()) {
                    String url = decodeUrl(targetUrl);
                    if (!isTelUrl(CmsAdapter.this, url)) {
                        GaTracker.trackEvent(
                                material.getGaCategory(context),
                                material.getGaAction(context),
                                material.getGaLabel(context)
                        );
                        // Brand001 and Brand002 share the brand spotlight label. The content id is
                        // the material id, except for Brand002, which reports its static or
                        // carousel variant.
                        if ("Brand001".equals(material.getMaterialId()) || "Brand002".equals(material.getMaterialId())) {
                            String strGaId = material.getMaterialId();
                            if ("Brand002".equals(material.getMaterialId())) {
                                // A null carousel value means the banner is static.
                                strGaId = material.getStrCarousel() == null ? context.getString(StringResources.fa_cms_brand002_static) : context.getString(StringResources.fa_cms_brand002_carousel);
                            }
                            // itemIndex is zero-based, so the first banner reports position 1.
                            GaTracker.trackSelectContent(pageTitle, strGaId, material.getItemIndex() + 1, context.getString(StringResources.fa_cms_brand_spotlight));
                        } else {
                            GaTracker.trackSelectContent(pageTitle, material.getMaterialId(), material.getItemIndex() + 1, material.getGaLabel(context));
                        }
                    }
                    openUrl(url);
                }
            }
        }
    };

    /**
     * Empty marker listeners like this one are only passed through to their holders.
     */
    public BlogActionListener blogActionListener = new BlogActionListener() {};

    /**
     * Acts only when linkUrl is non-null. The position is the zero-based media index plus one, and
     * the label is fa_title formatted with the headline and the article title, or "" when that
     * title is null.
     */
    public BlogPageListener blogPageListener = new BlogPageListener() {

        public void onBlogClick(BlogItem blogItem) {
            String linkUrl = blogItem.media.getLinkUrl();
            if (linkUrl != null) {
                String url = decodeUrl(linkUrl);
                if (!isTelUrl(CmsAdapter.this, url)) {
                    int position = blogItem.media.getItemIndex().intValue() + 1;
                    String label = String.format(context.getString(StringResources.fa_title), blogItem.headline,
                            Objects.toString(blogItem.article.getTitle(), ""));
                    // Any media type other than "video" is logged as an image.
                    if (blogItem.media.getMediaType().equals("video")) {
                        GaTracker.trackSelectContent(pageTitle, context.getString(StringResources.fa_cms_blog001_video), position, label);
                    } else {
                        GaTracker.trackSelectContent(pageTitle, context.getString(StringResources.fa_cms_blog001_image), position, label);
                    }
                }
                openUrl(url);
            }
        }
    };

    public BlogTextListener blogTextListener = new BlogTextListener() {};

    public PromotionListener promotionListener = new PromotionListener() {};

    public IxroRixListener ixroRixListener = new IxroRixListener() {};

    public StaffFooterListener staffFooterListener = new StaffFooterListener() {};

    /**
     * Chooses the analytics page title for the three listed page types; for any other value
     * pageTitle stays null.
     */
    public CmsAdapter(Context context, PageType pageType, LoadMoreCallback callback) {
        this.context = context;
        this.pageType = pageType;
        switch (pageType) {
            case MainPage:
                this.pageTitle = this.context.getString(StringResources.fa_home);
                break;
            case CustomPage:
                this.pageTitle = this.context.getString(StringResources.fa_custom_page);
                break;
            case HiddenPage:
                this.pageTitle = this.context.getString(StringResources.fa_hidden_page);
                break;
        }
        this.callback = callback;
    }

    /**
     * Uses the adapter only for its context. A product whose status string equals the name of
     * SalePageKindDef.Hidden opens a hidden sale page by code, and any other status opens a normal
     * sale page by id. A missing code or id makes the tap do nothing.
     */
    public static void openSalePage(CmsAdapter adapter, CmsProduct product) {
        SalePageKindDef spDef = SalePageKindDef.Hidden;
        if (spDef.name().equals(product.getStatusDef())) {
            if (product.getSalePageCode() != null) {
                Navigator.buildHiddenSalePageRoute(product.getSalePageCode()).navigate(adapter.context);
            }
        } else {
            if (product.getSalePageId() != null) {
                Navigator.createSalePageRoute(product.getSalePageId()).navigate(adapter.context);
            }
        }
    }

    /**
     * Case-sensitive, so "TEL:" does not match. Both callers pass decodeUrl output, which is never
     * null.
     */
    public static boolean isTelUrl(CmsAdapter adapter, String url) {
        return url.startsWith("tel:");
    }

    /**
     * Returns Unit.INSTANCE so Kotlin code can treat it as a Unit-returning function.
     */
    public Unit loadMore() {
        LoadMoreCallback callback = this.callback;
        if (callback != null) {
            callback.onLoadMore();
        }
        return Unit.INSTANCE;
    }

    /**
     * Null or empty input, including decodeUrl's "" for a null URL, is ignored.
     */
    public final void openUrl(final String url) {
        if (url == null || url.isEmpty()) {
            return;
        }

        // getPath can be null, for example for an opaque URI, and isPathMatchPattern then reports
        // no match.
        String path = Uri.parse(url).getPath();
        // a link to this app's own apk opens the update flow
        if (isPathMatchPattern(path, AppHelper.newStringBuilder("/appgen/")
                .append(AppConfig.INSTANCE.getClientCode().toLowerCase())
                .append("/public/")
                .append(AppConfig.INSTANCE.getShopId())
                .append("/apk/android_app_")
                .append(AppConfig.INSTANCE.getClientCode().toLowerCase())
                .append(AppConfig.INSTANCE.getShopId())
                .append(".apk")
                .toString())) {
            // Requires context to be an Activity.
            new UpdateAction((Activity) context).run();
        } else if (Uri.parse(url).isHierarchical() && "com-pxmart-pxpay".equals(Uri.parse(url).getQueryParameter("schemeRedirect"))) {
            // Reached for a hierarchical URL whose schemeRedirect query value equals the literal
            // above. isHierarchical is checked first because Uri.getQueryParameter throws on
            // opaque URIs such as mailto: links.
            final String packageName = AppConfig.INSTANCE.getThirdPartyAppInfo(ThirdPartyAppType.PXPay).packageName;
            final int pxPayVersion = AppConfig.INSTANCE.getThirdPartyAppInfo(ThirdPartyAppType.PXPay).minVersionCode;
            if (ErrorReporter.isAppInstalled(context, packageName, pxPayVersion)) {
                ComponentName cn = new ComponentName(packageName, AppConfig.INSTANCE.getThirdPartyAppInfo(ThirdPartyAppType.PXPay).activityName);
                // Opens the configured activity of that package directly. FLAG_ACTIVITY_NEW_TASK
                // lets this start even from a non-Activity context.
                Intent tempIntent = new Intent().setComponent(cn).setAction(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(tempIntent);
            } else {
                // not installed: offer to open its store page
                Intent intent = new Intent().setAction(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(Uri.parse("market://details?id=" + packageName));
                Navigator.showConfirmDialog(context, null, String.format(context.getString(StringResources.shop_brand_o2o_app_not_install_message), AppConfig.INSTANCE.getThirdPartyAppInfo(ThirdPartyAppType.PXPay).displayName), (di, which) -> context.startActivity(intent), context.getString(StringResources.shop_brand_o2o_app_not_install_download), (dialogInterface, which) -> { }).show();
            }
        } else {
            // With no resolver set, the URL is dropped without any feedback.
            RouteResolver urlResolver = (RouteResolver) TorlaNixApp.instance.getUrlResolver();
            if (urlResolver == null) {
                return;
            }
            // A URL that the resolver maps to a route navigates inside the app. Otherwise
            // canOpenInApp chooses between AppUtils.openInApp, which needs a FragmentActivity
            // context, and a web view.
            Route route = urlResolver.createActionFromUrl(url);
            if (route != null) {
                route.navigate(context);
            } else {
                if (AppUtils.canOpenInApp(url, false)) {
                    AppUtils.openInApp((FragmentActivity) context, url);

                } else {
                    Navigator.openWebViewFromCart(context, url, false);
                }
            }
        }
    }

    /**
     * Compiles patternString as a regular expression and requires the whole path to match, not
     * just contain it. For client code "ABC" and shop id 12, the expected path is
     * /appgen/abc/public/12/apk/android_app_abc12.apk. A null path never matches.
     */
    private boolean isPathMatchPattern(String path, String patternString) {
        if (null == path) {
            return false;
        }

        Pattern pattern = Pattern.compile(patternString);

        return pattern.matcher(path).matches();
    }

    /**
     * Entry point for quick-entry taps: the URL is decoded once and then opened.
     */
    public final Unit handleUrlClick(String url) {
        openUrl(decodeUrl(url));
        return Unit.INSTANCE;
    }

    /**
     * Never returns null: a null input becomes "", which openUrl ignores.
     */
    @NonNull
    public final String decodeUrl(String url) {
        if (url == null)
            return "";

        String decodedUrl = url;
        try {
            // Turns %XX escapes into characters and '+' into a space, so "a%2Fb" becomes "a/b". If
            // the encoding is unsupported, the raw URL is returned unchanged.
            decodedUrl = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            String s = "Url decode error: " + e1;
        }
        return decodedUrl;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This value selects the case in onCreateViewHolder, so item types are expected to be
        // among the handled values 0 to 16.
        return items.get(position).getType();
    }

    /**
     * The cast holds because onCreateViewHolder builds only CmsViewHolder subclasses.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((CmsViewHolder) holder).bind(items.get(position));
        // request the next page when close to the end of the list
        if (items.size() - position < 10 && hasMore && !isLoading) {
            // Setting the flag before the request keeps later binds from starting a second request
            // while it is set. With 30 items, binding position 21 (30 − 21 = 9, below 10) triggers
            // a load, while position 20 (10 left) does not.
            isLoading = true;
            loadMore();
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
        // Layouts are shared: the carousel layout serves types 0 and 5, and the columns layout
        // serves types 2, 3, 4 and 12. The holder class decides how each is filled.
        CmsViewHolder holder;
        switch (viewType) {
            case 0: {
                View view = LayoutInflater.from(group.getContext()).inflate(LayoutIds.cms_item_view_carousel, group, false);
                holder = new CarouselViewHolder(view, bannerListener);
                break;
            }
            case 1: {
                View view = LayoutInflater.from(group.getContext()).inflate(LayoutIds.cms_item_view_carousel_with_two_img, group, false);
                holder = new CarouselWithTwoImageViewHolder(view, bannerListener);
                break;
            }
            case 2: {
                View view = LayoutInflater.from(group.getContext()).inflate(LayoutIds.cms_item_view_columns, group, false);
                holder = new ImageColumnsViewHolder(view, bannerListener);
                break;
            }
            case 3: {
                View view = LayoutInflater.from(group.getContext()).inflate(LayoutIds.cms_item_view_columns, group, false);
                holder = new ImageGridViewHolder(view, bannerListener);
                break;
            }
            case 4: {
                View view = LayoutInflater.from(group.getContext()).inflate(LayoutIds.cms_item_view_columns, group, false);
                holder = new ImageRowViewHolder(view, bannerListener);
                break;
            }
            case 5: {
                View view = LayoutInflater.from(group.getContext()).inflate(LayoutIds.cms_item_view_carousel, group, false);
                holder = new BannerSliderViewHolder(view, bannerListener);
                break;
            }
            case 6: {
                // Product rows build a CmsProductView in code instead of inflating a layout, using
                // the adapter's context and pageType.
                CmsProductView productView = new CmsProductView(context, pageType);
                holder = new ProductGridViewHolder(productView, productListener, viewModel);
                break;
            }
            case 7: {
                View view = LayoutInflater.from(group.getContext()).inflate(LayoutIds.cms_item_view_title, group, false);
                holder = new TitleViewHolder(view);
                break;
            }
            case 8: {
                View view = LayoutInflater.from(group.getContext()).inflate(LayoutIds.cms_blog_view, group, false);
                holder = new BlogViewHolder(view, blogPageListener, blogActionListener);
                break;
            }
            case 9: {
                View view = LayoutInflater.from(group.getContext()).inflate(LayoutIds.cms_blog_text_view, group, false);
                holder = new BlogTextViewHolder(view, blogTextListener);
                break;
            }
            case 10: {
                View view = LayoutInflater.from(group.getContext()).inflate(LayoutIds.cms_countdown_timer_view, group, false);
                holder = new CountdownTimerViewHolder(view);
                break;
            }
            case 11: {
                View view = LayoutInflater.from(group.getContext()).inflate(LayoutIds.cms_promotion, group, false);
                holder = new PromotionViewHolder(view, promotionListener);
                break;
            }
            case 12: {
                View view = LayoutInflater.from(group.getContext()).inflate(LayoutIds.cms_item_view_columns, group, false);
                holder = new ImageCollageViewHolder(view, bannerListener);
                break;
            }
            case 13: {
                CmsProductView productView = new CmsProductView(context, pageType);
                holder = new ProductListViewHolder(productView, productListener, viewModel);
                break;
            }
            case 14: {
                View view = LayoutInflater.from(group.getContext()).inflate(LayoutIds.ixrorix_item_view, group, false);
                holder = new IxroRixViewHolder(view, ixroRixListener);
                break;
            }
            case 15: {
                View view = LayoutInflater.from(group.getContext()).inflate(LayoutIds.cms_staff_board_footer, group, false);
                holder = new IxroRixFooterViewHolder(view, staffFooterListener);
                break;
            }
            case 16: {
                View view = LayoutInflater.from(group.getContext()).inflate(LayoutIds.cms_quick_entry_module, group, false);
                // The holder passes back an untyped value, which is cast to String and sent
                // through handleUrlClick, so quick-entry links are decoded before routing.
                holder = new QuickEntryViewHolder(view, url -> handleUrlClick((String) url));
                break;
            }
            default:
                holder = null;
                break;
        }
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // The cast runs before super, so every attached holder must be a CmsViewHolder.
        CmsViewHolder cmsHolder = (CmsViewHolder) holder;
        super.onViewAttachedToWindow(cmsHolder);
        // Countdown rows are updated against the current clock each time they reattach, not only
        // when bound.
        if (cmsHolder instanceof CountdownTimerViewHolder) {
            ((CountdownTimerViewHolder) cmsHolder).updateCountdown(System.currentTimeMillis(), true);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow((CmsViewHolder) holder);
    }

    /**
     * Empty marker interfaces; each is created only as an anonymous instance above and handed to
     * its holder.
     */
    public interface StaffFooterListener {}

    public interface IxroRixListener {}

    public interface PromotionListener {}

    public interface BlogTextListener {}

    /**
     * The default implementation reads blogItem.media and blogItem.article, so both must be
     * non-null when it is called.
     */
    public interface BlogPageListener {
        void onBlogClick(BlogItem blogItem);
    }

    public interface BlogActionListener {}

    /**
     * The default implementation routes taps to openSalePage.
     */
    public interface ProductListener {
        void onProductClick(CmsProduct product);
    }

    /**
     * The default implementation may receive null, which it ignores.
     */
    public interface BannerListener {
        void onBannerClick(CmsBannerMaterial material);
    }
}
