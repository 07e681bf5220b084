/*
 * Renders a flat list of PromotionDetailItem rows and picks a layout by view type: sale pages and
 * titles have their own layouts, and every other type shares the header layout. The build methods
 * turn sale pages into a title row followed by alternating left and right items. Callers place
 * those rows into list; the adapter does not add them itself. Binding tells rows apart by item
 * class, and a tapped sale page is reported to showProductVariantListener when one is set.
 */
package com.torlanix.module.promotion.ui.v1;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.data.model.promotion.Promotion;
import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.data.model.salepage.SalePageShort;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.core.StringResources;
import app.core.TorlaNixApp;
import appres.IdRes;
import appres.LayoutIds;
import image.ImageLoader;
import t2.PromotionHelper;

/** The promotion detail grid: its header, section titles and sale pages; a tapped sale page goes to the listener. */
public class PromotionDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Opens the sale page's variants: its id, name, picture, price and price before the discount. */
    public interface ShowProductVariantListener {
        /**
         * currentPrice is the sale page's Price, which binding allows to be null; originPrice is
         * its SuggestPrice.
         */
        void show(int salePageId, String productName, String image, BigDecimal currentPrice, BigDecimal originPrice);
    }

    /**
     * Read directly by getItemCount and binding, so callers who change it must notify the adapter
     * afterwards.
     */
    public List<PromotionDetailItem> list = new ArrayList<>();
    /**
     * When this or its PromotionDetail is null, header rows are left unbound.
     */
    public PromotionDetail promotionDetail;
    public boolean isFromShoppingCart;
    public ShowProductVariantListener showProductVariantListener;

    public PromotionDetailAdapter(PromotionDetail promotionDetail, boolean isFromShoppingCart) {
        this.promotionDetail = promotionDetail;
        this.isFromShoppingCart = isFromShoppingCart;
    }

    /** The shop categories' sale pages under their title, two to a row. */
    public List<PromotionDetailItem> buildCategorySalePageItems(List<SalePageShort> salePages, boolean fromShoppingCart) {
        return buildSalePageItems(StringResources.promotion_category_products, salePages, fromShoppingCart);
    }

    /** The promotion's own sale pages under their title, two to a row. */
    public List<PromotionDetailItem> buildTargetSalePageItems(List<SalePageShort> salePages, boolean fromShoppingCart) {
        return buildSalePageItems(StringResources.promotion_products, salePages, fromShoppingCart);
    }

    /**
     * Example: three pages give [title, Left(0), Right(1), Left(2)]. Even indices go left and odd
     * ones right, and each item keeps its index as position.
     */
    private List<PromotionDetailItem> buildSalePageItems(int title, List<SalePageShort> salePages, boolean fromShoppingCart) {
        List<PromotionDetailItem> items = new ArrayList<>();
        // A null or empty list gets no title, so an empty section adds no rows.
        if (salePages == null || salePages.isEmpty()) {
            return items;
        }
        // Titles from this builder have no icon (0) and no subtitle (null).
        items.add(new PromotionDetailItem.TitleItem(TorlaNixApp.appContext.getString(title), 0, null));
        for (int i = 0; i < salePages.size(); i++) {
            items.add(i % 2 == 0
                    ? new PromotionDetailItem.LeftSalePageItem(salePages.get(i), fromShoppingCart, i)
                    : new PromotionDetailItem.RightSalePageItem(salePages.get(i), fromShoppingCart, i));
        }
        return items;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both header types fall to the last branch and share the header layout.
        int layout = viewType == PromotionDetailItem.TYPE_SALE_PAGE ? LayoutIds.promotion_detail_salepage
                : viewType == PromotionDetailItem.TYPE_TITLE ? LayoutIds.promotion_detail_title
                : LayoutIds.promotion_detail_header;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // An anonymous holder is enough because binding looks views up on itemView every time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PromotionDetailItem item = list.get(position);
        View view = holder.itemView;
        // Matches the SalePageItem base class, so left and right items bind the same way.
        if (item instanceof PromotionDetailItem.SalePageItem) {
            SalePageShort salePage = ((PromotionDetailItem.SalePageItem) item).salePage;
            ((TextView) view.findViewById(IdRes.salepage_title)).setText(salePage.Title);
            ((TextView) view.findViewById(IdRes.salepage_price)).setText(salePage.Price == null ? "" : "NT$" + salePage.Price.toPlainString());
            ImageLoader.with(view.getContext()).load(salePage.PicUrl, (ImageView) view.findViewById(IdRes.salepage_image));
            view.setOnClickListener(v -> {
                // Read when the tap happens, so a listener set after binding still gets the tap.
                if (showProductVariantListener != null) {
                    showProductVariantListener.show(salePage.SalePageId, salePage.Title, salePage.PicUrl, salePage.Price, salePage.SuggestPrice);
                }
            });
        } else if (item instanceof PromotionDetailItem.TitleItem) {
            PromotionDetailItem.TitleItem title = (PromotionDetailItem.TitleItem) item;
            ((TextView) view.findViewById(IdRes.promotion_title_text)).setText(title.title);
            TextView subTitle = view.findViewById(IdRes.promotion_title_subtitle);
            // A null subtitle hides the line, and setText with null leaves it empty.
            subTitle.setVisibility(title.subTitle == null ? View.GONE : View.VISIBLE);
            subTitle.setText(title.subTitle);
            ((TextView) view.findViewById(IdRes.promotion_title_text)).setCompoundDrawablesWithIntrinsicBounds(title.iconRes, 0, 0, 0);
        } else if (promotionDetail != null && promotionDetail.PromotionDetail != null) {
            // Both header kinds bind here; the info header adds the hint line under its dates.
            Promotion promotion = promotionDetail.PromotionDetail;
            ((TextView) view.findViewById(IdRes.promotion_header_name)).setText(promotion.Name);
            ((TextView) view.findViewById(IdRes.promotion_header_rule)).setText(PromotionHelper.getPromotionTypeText(
                    view.getContext(), promotion.PromotionConditionType, promotion.PromotionConditionDiscountType));
            String period = shortDate(promotion.StartDateTime) + " ~ " + shortDate(promotion.EndDateTime);
            ((TextView) view.findViewById(IdRes.promotion_header_period)).setText(item instanceof PromotionDetailItem.InfoHeaderItem
                    ? period + "\n" + view.getContext().getString(StringResources.promotion_info_header_hint) : period);
        }
    }

    private static String shortDate(String dateTime) {
        // Keeps at most ten characters, so a shorter string comes back whole; null gives an empty
        // string.
        return dateTime == null ? "" : dateTime.substring(0, Math.min(10, dateTime.length()));
    }
}
