package app.core.base.util.route.page;

import android.content.Context;

import app.core.StringResources;

/**
 * The pages product clicks are tracked under; format gives the page's tracked name.
 */
public enum TrackingPage {
    HomeHotSalePage(StringResources.ga_page_home_hot_sale),
    HomeRecommendSalePage(StringResources.ga_page_home_recommend);

    public final int nameRes;

    TrackingPage(int nameRes) {
        this.nameRes = nameRes;
    }

    /**
     * Resolves in the context's locale, so the tracked name follows the app's language.
     */
    public String format(Context context) {
        return context.getString(nameRes);
    }
}
