/*
 * Bundles a promotion with two lists of short sale pages so the whole detail can be parcelled. The
 * nested promotion and each list element go through their own CREATORs, and reading follows the
 * write order field by field.
 */
package com.torlanix.data.model.promotion;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;

/** A promotion with the sale pages it names and the sale pages of the shop categories it covers. */
public class PromotionDetail implements Parcelable {
    public Promotion PromotionDetail;
    /**
     * These start empty, so an instance made with the no-arg constructor has no null lists; a list
     * parcelled as null still comes back as null.
     */
    public ArrayList<SalePageShort> TargetSalePageList = new ArrayList<>();
    public ArrayList<SalePageShort> ShopCategorySalePageList = new ArrayList<>();

    public PromotionDetail() {
    }

    protected PromotionDetail(Parcel in) {
        PromotionDetail = in.readParcelable(Promotion.class.getClassLoader());
        TargetSalePageList = in.createTypedArrayList(SalePageShort.CREATOR);
        ShopCategorySalePageList = in.createTypedArrayList(SalePageShort.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the class name, so a null promotion reads back as null.
        dest.writeParcelable(PromotionDetail, flags);
        dest.writeTypedList(TargetSalePageList);
        dest.writeTypedList(ShopCategorySalePageList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PromotionDetail> CREATOR = new Creator<PromotionDetail>() {
        @Override
        public PromotionDetail createFromParcel(Parcel in) {
            return new PromotionDetail(in);
        }

        @Override
        public PromotionDetail[] newArray(int size) {
            return new PromotionDetail[size];
        }
    };
}
