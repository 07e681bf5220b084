/*
 * Holds the VIP member data reply as parsed by Gson: the return code, the message and a Datum with
 * the member code, the member's full name and the card benefit. Instead of writing each field to
 * the Parcel, it writes the whole object as one JSON string and parses it back on read. The nested
 * classes are not Parcelable themselves; they travel inside that JSON string.
 */
package com.torlanix.data.model.brivanor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * The VIP member data reply: the member code, the member's info and the shop's member card with
 * its benefits. It travels in bundles as its JSON.
 */
public class VipMemberDataRoot implements Parcelable {
    /**
     * One Gson instance shared by every parcel write and read; Gson instances are thread-safe.
     */
    private static final Gson GSON = new Gson();

    /**
     * No setters or constructors set these fields, so their values come only from Gson parsing.
     */
    @SerializedName("ReturnCode")
    private String returnCode;
    @SerializedName("Data")
    private Datum datum;
    @SerializedName("Message")
    private String message;

    public String getReturnCode() {
        return returnCode;
    }

    public Datum getDatum() {
        return datum;
    }

    public String getMessage() {
        return message;
    }

    public static class Datum {
        @SerializedName("MemberCode")
        private String memberCode;
        @SerializedName("VipMemberInfo")
        private VipMemberInfo vipMemberInfo;
        @SerializedName("VipShopMemberCard")
        private VipShopMemberCard vipShopMemberCard;

        public String getMemberCode() {
            return memberCode;
        }

        public VipMemberInfo getVipMemberInfo() {
            return vipMemberInfo;
        }

        public VipShopMemberCard getVipShopMemberCard() {
            return vipShopMemberCard;
        }
    }

    public static class VipMemberInfo {
        @SerializedName("FullName")
        private String fullName;

        public String getFullName() {
            return fullName;
        }
    }

    public static class VipShopMemberCard {
        @SerializedName("Benefit")
        private String benefit;

        public String getBenefit() {
            return benefit;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson writes the fields under the same SerializedName keys the reply uses, so the string
        // has the reply's shape and reads back through the same mapping; null fields are left out
        // and stay null after reading.
        dest.writeString(GSON.toJson(this));
    }

    public static final Creator<VipMemberDataRoot> CREATOR = new Creator<VipMemberDataRoot>() {
        @Override
        public VipMemberDataRoot createFromParcel(Parcel source) {
            // Builds a new root from the JSON, nested Datum included, instead of reading fields
            // one by one.
            return GSON.fromJson(source.readString(), VipMemberDataRoot.class);
        }

        @Override
        public VipMemberDataRoot[] newArray(int size) {
            return new VipMemberDataRoot[size];
        }
    };
}
