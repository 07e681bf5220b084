/*
 * One field of a VIP member form, carried as plain public fields. Gson fills these fields from
 * JSON using the key names in the FIELD_ constants, and getters and setters expose them.
 * Parcelable support lets the item travel between Android components, either alone or in a typed
 * list. The Parcel constructor must read the values in exactly the order writeToParcel writes
 * them. The nested TYPE enum pairs constants with the column type strings, and its toString
 * returns those strings.
 */
package com.torlanix.data.model.brivanor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VipMemberItemCommon implements Parcelable {

    public static final String FIELD_COLUMN_TYPE = "ColumnDataType";
    public static final String FIELD_COLUMN_NAME = "ColumnName";
    public static final String FIELD_COLUMN_HINT = "ColumnHint";
    public static final String FIELD_DISPLAY = "Display";
    public static final String FIELD_VALUE = "Value";
    public static final String FIELD_IS_USING = "IsUsing";
    public static final String FIELD_IS_REQUIRE = "IsRequire";
    public static final String FIELD_IS_READ_ONLY = "IsReadOnly";
    public static final String FIELD_CUSTOM_NAME = "CustomName";
    public static final String FIELD_IS_BOUND = "IsBound";
    /**
     * Rebuilds instances from a Parcel, for example when a typed list of items is read back with
     * createTypedArrayList.
     */
    public static final Creator<VipMemberItemCommon> CREATOR = new Creator<VipMemberItemCommon>() {
        @Override
        public VipMemberItemCommon createFromParcel(Parcel source) {
            return new VipMemberItemCommon(source);
        }

        @Override
        public VipMemberItemCommon[] newArray(int size) {
            return new VipMemberItemCommon[size];
        }
    };

    /**
     * Holds the raw column type string from JSON; nothing here converts it to a TYPE constant.
     */
    @SerializedName(VipMemberItemCommon.FIELD_COLUMN_TYPE)
    public String mColumnType;
    @SerializedName(VipMemberItemCommon.FIELD_COLUMN_NAME)
    public String mColumnName;
    @SerializedName(VipMemberItemCommon.FIELD_COLUMN_HINT)
    public String mColumnHint;
    /**
     * A nested object that is parcelled with writeParcelable and readParcelable, so it may be null
     * on both sides.
     */
    @SerializedName(VipMemberItemCommon.FIELD_DISPLAY)
    public VipKeyInDisplay mVipKeyInDisplay;
    @SerializedName(VipMemberItemCommon.FIELD_VALUE)
    public String mValue;
    @SerializedName(VipMemberItemCommon.FIELD_IS_USING)
    public boolean mIsUsing;
    @SerializedName(VipMemberItemCommon.FIELD_IS_REQUIRE)
    public boolean mIsRequire;
    @SerializedName(VipMemberItemCommon.FIELD_IS_READ_ONLY)
    public boolean mIsReadOnly;
    @SerializedName(VipMemberItemCommon.FIELD_CUSTOM_NAME)
    public String mCustomName;
    @SerializedName(VipMemberItemCommon.FIELD_IS_BOUND)
    public boolean mIsBound;

    /**
     * No-argument constructor, which Gson can use to create an instance before setting its fields
     * from JSON.
     */
    public VipMemberItemCommon() {

    }

    public String getColumnHint() {
        return mColumnHint;
    }

    public void setColumnHint(String mColumnHint) {
        this.mColumnHint = mColumnHint;
    }

    public String getColumnName() {
        return mColumnName;
    }

    public void setColumnName(String mColumnName) {
        this.mColumnName = mColumnName;
    }

    public String getColumnType() {
        return this.mColumnType;
    }

    public void setmColumnType(String mId) {
        this.mColumnType = mId;
    }

    public VipKeyInDisplay getDisplay() {
        return mVipKeyInDisplay;
    }

    public void setDisplay(VipKeyInDisplay mVipKeyInDisplay) {
        this.mVipKeyInDisplay = mVipKeyInDisplay;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String mValue) {
        this.mValue = mValue;
    }

    public boolean isIsUsing() {
        return mIsUsing;
    }

    public void setIsUsing(boolean mIsUsing) {
        this.mIsUsing = mIsUsing;
    }

    public boolean isIsRequire() {
        return mIsRequire;
    }

    public void setIsRequire(boolean mIsRequire) {
        this.mIsRequire = mIsRequire;
    }

    public boolean isIsReadOnly() {
        return mIsReadOnly;
    }

    public void setIsReadOnly(boolean mIsReadOnly) {
        this.mIsReadOnly = mIsReadOnly;
    }

    public String getCustomName() {
        return mCustomName;
    }

    public void setCustomName(String mCustomName) {
        this.mCustomName = mCustomName;
    }

    public boolean isIsBound() {
        return mIsBound;
    }

    public void setIsBound(boolean mIsBound) {
        this.mIsBound = mIsBound;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mCustomName);
        dest.writeString(this.mColumnHint);
        dest.writeByte(this.mIsReadOnly ? (byte) 1 : (byte) 0);
        // The caller's flags are passed on, so the nested display object is written under the same
        // flags as this item.
        dest.writeParcelable(this.mVipKeyInDisplay, flags);
        dest.writeByte(this.mIsRequire ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsUsing ? (byte) 1 : (byte) 0);
        dest.writeString(this.mValue);
        dest.writeByte(this.mIsBound ? (byte) 1 : (byte) 0);
        dest.writeString(this.mColumnName);
        dest.writeString(this.mColumnType);
    }

    /**
     * Reads must match writeToParcel step for step. Swapping two string reads would silently swap
     * their values, and a read of the wrong kind would shift every value that follows.
     */
    public VipMemberItemCommon(Parcel in) {
        this.mCustomName = in.readString();
        this.mColumnHint = in.readString();
        // Any nonzero byte reads as true, although writeToParcel only writes 0 or 1.
        this.mIsReadOnly = in.readByte() != 0;
        // The VipKeyInDisplay class loader is passed so the parcel can load that class when it
        // unmarshals the nested object.
        this.mVipKeyInDisplay = in.readParcelable(VipKeyInDisplay.class.getClassLoader());
        this.mIsRequire = in.readByte() != 0;
        this.mIsUsing = in.readByte() != 0;
        this.mValue = in.readString();
        this.mIsBound = in.readByte() != 0;
        this.mColumnName = in.readString();
        this.mColumnType = in.readString();
    }

    /**
     * Because toString returns the wire string, string concatenation or String.valueOf(PASSWORD)
     * yields "OuterPassword", not "PASSWORD".
     */
    public enum TYPE {
        CUSTOM("Custom"),
        CELLPHONE("CellPhone"),
        EMAIL("Email"),
        PASSWORD("OuterPassword"),
        BIRTHDAY("Birthday"),
        IDENTITY("IdentityCardId"),

        /**
         * Go by the strings rather than the constant names: ADDRESS_CITY stands for
         * "LocationState" and ADDRESS_NEW_CITY stands for "LocationCity".
         */
        ADDRESS_CITY("LocationState"),
        ADDRESS_NEW_CITY("LocationCity"),
        ADDRESS_DISTRICT("LocationDistrict"),
        ADDRESS_ZIPCODE("LocationZipCode"),
        COUNTRY_CODE("CountryCode"),
        LOCAL_PHONE("LocalPhone"),
        LAST_NAME("LastName"),
        FIRST_NAME("FirstName");

        /**
         * The wire string for this constant; toString returns it.
         */
        public String type;

        TYPE(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return this.type;
        }
    }

}
