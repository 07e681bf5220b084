/*
 * Concrete home adapter that owns the item list and the host references the base class casts
 * itself to reach, and turns holder clicks into navigation. handleItemClick branches on the
 * clicked item's view type and casts the item's data to the model that type carries. It sometimes
 * records a tracking event, then opens the matching page with activity as the context. items
 * starts empty; it, activity, viewPager and pageEventHandler are assigned from outside, and
 * activity must be set before any click.
 */
package home;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torlanix.data.model.infomodule.InfoModuleItemOfficial;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.salepage.SalePageShort;

import app.core.TorlaNixApp;
import app.core.StringResources;
import app.core.base.config.AppConfig;
import app.route.Route;
import app.navigator.Navigator;
import app.route.ActivityRoute;
import app.core.base.util.route.Routes;
import app.core.base.util.route.page.TrackingPage;
import app.core.data.home.ranking.HotSaleRankItem;
import app.core.layout.module.item.LayoutItem;
import app.core.layout.module.item.LayoutTemplateItem;
import app.core.tracking.GaTracker;
import app.core.tracking.PageTracker;

import java.util.ArrayList;
import java.util.List;

public class HomeSectionAdapter extends HomeAdapter implements HomeEventListener {

    public ViewPager viewPager;
    public FragmentActivity activity;
    public List<LayoutItem> items;
    public PageTracker pageEventHandler;

    public HomeSectionAdapter(RecyclerView recyclerView) {
        super(recyclerView);

        this.items = new ArrayList<>();
    }

    public void handleItemClick(LayoutItem item, int position) {

        switch (item.getViewType()) {
            case 1001: {

                // Type 1001 is the only one that reads templateData from the item itself, so its
                // item must be a LayoutTemplateItem.
                LayoutTemplateData salePage = ((LayoutTemplateItem) item).templateData;
                Navigator.openLayoutTemplate(this.activity, AppConfig.instance.getShopId(), salePage);

                break;
            }
            case 1003:
            case 1004:
            case 1005:
            case 1006:
            case 1007:
            case 1008:
                // Every item of these six types must carry a LayoutTemplateData; any other model
                // throws ClassCastException here.
                LayoutTemplateData templateData = (LayoutTemplateData) item.getContent().getData();
                Navigator.openLayoutTemplate(this.activity, AppConfig.instance.getShopId(), templateData);
                break;

            case 1009:
                InfoModuleItemOfficial infoModule = (InfoModuleItemOfficial) item.getContent().getData();
                // The route is chosen from the module's type description and id and titled with
                // the sidebar recommendation string. It must be an ActivityRoute for the cast that
                // follows.
                Route routeItem = Navigator.routeByType(infoModule.InfoModuleTypeDesc, infoModule.ModuleId, TorlaNixApp.getAppResources()
                        .getString(StringResources.sidebar_recommendation));
                ((ActivityRoute) routeItem).navigate(this.activity);
                break;

            case 1010: {
                HotSaleRankItem model = (HotSaleRankItem) item.getContent().getData();
                String id = String.valueOf(model.salePageId);
                // The tracked position is the one the holder stored at bind time.
                GaTracker.trackProductClick(id, model.title, null, position,
                        TrackingPage.HomeHotSalePage.format(this.activity),
                        null);
                Navigator.openNormalSalePage(this.activity, model.salePageId);
                break;
            }
            case 1011: {
                SalePageShort model = (SalePageShort) item.getContent().getData();
                GaTracker.trackProductClick(String.valueOf(model.SalePageId), model.Title, null, position,
                        TrackingPage.HomeRecommendSalePage.format(this.activity),
                        null);
                Navigator.openNormalSalePage(this.activity, model.SalePageId);
                break;
            }

            case 1012:
                // Header clicks act only for the two component names checked here; any other name
                // does nothing.
                if ("SpBlog".equals(item.getConfig().component.ComponentName)) {
                    GaTracker.trackEvent(TorlaNixApp.appContext.getString(StringResources.fa_home),
                            TorlaNixApp.appContext.getString(StringResources.fa_old_blog_official_more),
                            null, null);

                    Routes.blogRoute().navigate(this.activity);

                } else if ("HotSaleRank".equals(item.getConfig().component.ComponentName)) {
                    GaTracker.trackEvent(TorlaNixApp.appContext.getString(StringResources.fa_home),
                            TorlaNixApp.appContext.getString(StringResources.fa_old_hot_sale_ranking_more),
                            null, null);

                    Routes.hotSaleRankRoute().navigate(this.activity);
                }
                break;

            // Other view types, including 1002 and unknown ones, ignore clicks.
            default:
                break;
        }
    }
}
