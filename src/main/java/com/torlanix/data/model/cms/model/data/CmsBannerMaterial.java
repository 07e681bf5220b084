package com.torlanix.data.model.cms.model.data;

import android.content.Context;

/**
 * One picture of a CMS banner module: what it shows, where a tap leads, and how the tap is tracked
 * (category = the page's module, action = the material id, label = its title).
 */
public class CmsBannerMaterial {
    /**
     * Every field is final and set only in the constructor, so a material never changes once
     * built.
     */
    private final String materialId;
    private final String imageUrl;
    private final String title;
    private final String naviTargetUrl;
    private final String strCarousel;
    private final int itemIndex;

    public CmsBannerMaterial(String materialId, String imageUrl, String title, String naviTargetUrl, String strCarousel, int itemIndex) {
        this.materialId = materialId;
        this.imageUrl = imageUrl;
        this.title = title;
        this.naviTargetUrl = naviTargetUrl;
        this.strCarousel = strCarousel;
        this.itemIndex = itemIndex;
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getNaviTargetUrl() {
        return naviTargetUrl;
    }

    /** Set for a carousel's pictures, null for a static one. */
    public String getStrCarousel() {
        return strCarousel;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    /**
     * Always the fixed text "cms"; the context argument is never read here.
     */
    public String getGaCategory(Context context) {
        return "cms";
    }

    /**
     * Action and label are the raw id and title, so they are null whenever those are.
     */
    public String getGaAction(Context context) {
        return materialId;
    }

    public String getGaLabel(Context context) {
        return title;
    }
}
