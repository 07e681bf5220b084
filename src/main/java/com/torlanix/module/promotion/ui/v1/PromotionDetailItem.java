package com.torlanix.module.promotion.ui.v1;

import com.torlanix.data.model.salepage.SalePageShort;

/** A row of the promotion detail grid; header and title rows take both columns, sale pages one. */
public abstract class PromotionDetailItem {
    /**
     * The adapter picks a layout by these values. Both sale-page columns share type 3.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_INFO_HEADER = 1;
    public static final int TYPE_TITLE = 2;
    public static final int TYPE_SALE_PAGE = 3;

    public abstract int getViewType();

    /**
     * Header and title rows return 2, which fills a row in a two-column grid. Only sale pages
     * override this, returning 1.
     */
    public int getSpanSize() {
        return 2;
    }

    /** The promotion's name, rule and dates. */
    public static class HeaderItem extends PromotionDetailItem {
        @Override
        public int getViewType() {
            return TYPE_HEADER;
        }
    }

    /** The header of a promotion that covers listed sale pages and whole categories. */
    public static class InfoHeaderItem extends PromotionDetailItem {
        @Override
        public int getViewType() {
            return TYPE_INFO_HEADER;
        }
    }

    /** A section title, with an icon (0 for none) and a line under it (null for none). */
    public static class TitleItem extends PromotionDetailItem {
        public final String title;
        public final int iconRes;
        public final String subTitle;

        public TitleItem(String title, int iconRes, String subTitle) {
            this.title = title;
            this.iconRes = iconRes;
            this.subTitle = subTitle;
        }

        @Override
        public int getViewType() {
            return TYPE_TITLE;
        }
    }

    /** A sale page in one column of the grid; position is its index in its list. */
    public abstract static class SalePageItem extends PromotionDetailItem {
        public final SalePageShort salePage;
        public final boolean isFromShoppingCart;
        public final int position;

        SalePageItem(SalePageShort salePage, boolean isFromShoppingCart, int position) {
            this.salePage = salePage;
            this.isFromShoppingCart = isFromShoppingCart;
            this.position = position;
        }

        @Override
        public int getViewType() {
            return TYPE_SALE_PAGE;
        }

        @Override
        public int getSpanSize() {
            return 1;
        }
    }

    /**
     * Built for even indexes. It shares its view type with RightSalePageItem; only the class tells
     * which column it is.
     */
    public static class LeftSalePageItem extends SalePageItem {
        public LeftSalePageItem(SalePageShort salePage, boolean isFromShoppingCart, int position) {
            super(salePage, isFromShoppingCart, position);
        }
    }

    /**
     * Built for odd indexes, so it is always preceded by a LeftSalePageItem.
     */
    public static class RightSalePageItem extends SalePageItem {
        public RightSalePageItem(SalePageShort salePage, boolean isFromShoppingCart, int position) {
            super(salePage, isFromShoppingCart, position);
        }
    }
}
