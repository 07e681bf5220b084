/*
 * Carries one promotion's id, name, condition and discount types and its start and end times, and
 * lets it pass between Android components as a Parcel. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, so a field added to one must be added at the same
 * place in the other.
 */
package com.torlanix.data.model.promotion;

import android.os.Parcel;
import android.os.Parcelable;

/** A promotion: its name, its dates and the condition and discount types that decide its rules. */
public class Promotion implements Parcelable {
    public int PromotionId;
    public String Name;
    public String PromotionConditionType;
    public String PromotionConditionDiscountType;
    public String StartDateTime;
    public String EndDateTime;

    public Promotion() {
    }

    /**
     * Used by CREATOR; the dates come back as the same strings they were written as.
     */
    protected Promotion(Parcel in) {
        PromotionId = in.readInt();
        Name = in.readString();
        PromotionConditionType = in.readString();
        PromotionConditionDiscountType = in.readString();
        StartDateTime = in.readString();
        EndDateTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(PromotionId);
        dest.writeString(Name);
        dest.writeString(PromotionConditionType);
        dest.writeString(PromotionConditionDiscountType);
        dest.writeString(StartDateTime);
        dest.writeString(EndDateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Promotion> CREATOR = new Creator<Promotion>() {
        @Override
        public Promotion createFromParcel(Parcel in) {
            return new Promotion(in);
        }

        @Override
        public Promotion[] newArray(int size) {
            return new Promotion[size];
        }
    };
}
