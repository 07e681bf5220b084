/*
 * Holds a list-sized view of a sale page and moves it through a Parcel by field-by-field writes
 * that the constructor mirrors. Money values go as Serializable BigDecimals, booleans as ints, the
 * price display type as its enum name and the tag groups as one string, so each nullable value
 * comes back as null.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.displaytag.DisplayTagGroup;

import java.math.BigDecimal;
import java.util.List;

import c6.WebUrls;

/**
 * A sale page as lists show it: id, title, picture, prices, points and display tags. Parcelable so
 * lists of them travel in fragment arguments; the display tags travel as their JSON.
 */
public class SalePageShort implements Parcelable {
    public int SalePageId;
    public String Title;
    public String PicUrl;
    public BigDecimal Price;
    public BigDecimal SuggestPrice;
    public boolean IsFav;
    public boolean IsSoldOut;
    public PriceDisplayType priceDisplayType;
    public int pairsPoints;
    public BigDecimal pairsPrice;
    public List<DisplayTagGroup> displayTags;

    public SalePageShort() {
    }

    protected SalePageShort(Parcel in) {
        SalePageId = in.readInt();
        Title = in.readString();
        PicUrl = in.readString();
        // readSerializable returns null when a null BigDecimal was written, so the prices may be
        // null after unparcelling.
        Price = (BigDecimal) in.readSerializable();
        SuggestPrice = (BigDecimal) in.readSerializable();
        IsFav = in.readInt() != 0;
        IsSoldOut = in.readInt() != 0;
        String type = in.readString();
        // valueOf is exact and case-sensitive, unlike PriceDisplayType.from; it works because the
        // writer stores name() of the same enum.
        priceDisplayType = type == null ? null : PriceDisplayType.valueOf(type);
        pairsPoints = in.readInt();
        pairsPrice = (BigDecimal) in.readSerializable();
        String tags = in.readString();
        displayTags = tags == null ? null : DisplayTagGroup.fromJson(tags);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(SalePageId);
        dest.writeString(Title);
        dest.writeString(PicUrl);
        dest.writeSerializable(Price);
        dest.writeSerializable(SuggestPrice);
        dest.writeInt(IsFav ? 1 : 0);
        dest.writeInt(IsSoldOut ? 1 : 0);
        dest.writeString(priceDisplayType == null ? null : priceDisplayType.name());
        dest.writeInt(pairsPoints);
        dest.writeSerializable(pairsPrice);
        // A null tag list writes a null string, which the constructor turns back into a null list
        // rather than an empty one.
        dest.writeString(displayTags == null ? null : WebUrls.gson.toJson(displayTags));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SalePageShort> CREATOR = new Creator<SalePageShort>() {
        @Override
        public SalePageShort createFromParcel(Parcel in) {
            return new SalePageShort(in);
        }

        @Override
        public SalePageShort[] newArray(int size) {
            return new SalePageShort[size];
        }
    };
}
