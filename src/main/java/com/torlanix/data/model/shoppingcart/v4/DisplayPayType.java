/*
 * Moves a checkout pay type through a Parcel by hand, since its nested InstallmentType and PayType
 * are not Parcelable. The writer puts markers before the optional parts, a 0 or 1 before the
 * installment plan and a count before the pay-type list. The Parcel constructor reads those
 * markers to decide what follows, so both methods must keep the same order.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A pay type as the checkout lists it, handed to its bank list: the installment plan it offers or the banks it is
 * limited to, its statistics type and the card brands of each statistics type.
 */
public class DisplayPayType implements Parcelable {
    public InstallmentType installmentType;
    public ArrayList<String> limitedBanks;
    public String statisticsTypeDef;
    public ArrayList<PayType> payTypeList;

    public DisplayPayType() {
    }

    protected DisplayPayType(Parcel in) {
        // The 1 marker means the four plan fields follow; on 0 none were written and
        // installmentType stays null.
        if (in.readInt() == 1) {
            installmentType = new InstallmentType();
            installmentType.isHasInterest = in.readInt() == 1;
            installmentType.installmentDef = in.readInt();
            installmentType.interestDisplayName = in.readString();
            installmentType.bankList = in.createStringArrayList();
        }
        limitedBanks = in.createStringArrayList();
        statisticsTypeDef = in.readString();
        // -1 marks a null list and leaves payTypeList null; 0 gives an empty list. For a list of
        // two, the parcel holds 2, then the statistics type and brand list of each, read back in
        // the same pairs.
        int count = in.readInt();
        if (count >= 0) {
            payTypeList = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                payTypeList.add(new PayType(in.readString(), in.createStringArrayList()));
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(installmentType == null ? 0 : 1);
        if (installmentType != null) {
            dest.writeInt(installmentType.isHasInterest ? 1 : 0);
            dest.writeInt(installmentType.installmentDef);
            dest.writeString(installmentType.interestDisplayName);
            // writeStringList accepts null and createStringArrayList then returns null, so a
            // missing bank or brand list comes back as null.
            dest.writeStringList(installmentType.bankList);
        }
        dest.writeStringList(limitedBanks);
        dest.writeString(statisticsTypeDef);
        dest.writeInt(payTypeList == null ? -1 : payTypeList.size());
        if (payTypeList != null) {
            for (PayType payType : payTypeList) {
                dest.writeString(payType.statisticsTypeDef);
                dest.writeStringList(payType.creditCardBrandList);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DisplayPayType> CREATOR = new Creator<DisplayPayType>() {
        @Override
        public DisplayPayType createFromParcel(Parcel in) {
            return new DisplayPayType(in);
        }

        @Override
        public DisplayPayType[] newArray(int size) {
            return new DisplayPayType[size];
        }
    };

    /** An installment plan: the number of installments, whether it bears interest (and its name) and its banks. */
    public static class InstallmentType {
        public boolean isHasInterest;
        public int installmentDef;
        public String interestDisplayName;
        public ArrayList<String> bankList;
    }

    /**
     * Pairs a statistics type with the card brands it covers, one entry per pay type.
     */
    public static class PayType {
        public String statisticsTypeDef;
        public ArrayList<String> creditCardBrandList;

        public PayType(String statisticsTypeDef, ArrayList<String> creditCardBrandList) {
            this.statisticsTypeDef = statisticsTypeDef;
            this.creditCardBrandList = creditCardBrandList;
        }
    }
}
