/*
 * Holds one drop-down option, its shown text and its stored value, filled by Gson from Desc and
 * Value, and moves it as a Parcelable of two strings.
 */
package com.torlanix.data.model.brivanor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** One option of a drop-down member field: the text shown and the value stored. */
public class VipKeyInDropDownEntity implements Parcelable {
    /**
     * The getters and setters read and write these same public fields, so either path changes one
     * value.
     */
    @SerializedName("Desc")
    public String mDesc;
    @SerializedName("Value")
    public String mValue;

    /**
     * Leaves both fields null until Gson or the setters fill them.
     */
    public VipKeyInDropDownEntity() {
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        this.mValue = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Desc is written before value; the Parcel constructor reads them back in that same order.
        dest.writeString(mDesc);
        dest.writeString(mValue);
    }

    protected VipKeyInDropDownEntity(Parcel in) {
        mDesc = in.readString();
        mValue = in.readString();
    }

    /**
     * Android finds this by the name CREATOR to rebuild options from a Parcel through the
     * protected constructor.
     */
    public static final Creator<VipKeyInDropDownEntity> CREATOR = new Creator<VipKeyInDropDownEntity>() {
        @Override
        public VipKeyInDropDownEntity createFromParcel(Parcel source) {
            return new VipKeyInDropDownEntity(source);
        }

        @Override
        public VipKeyInDropDownEntity[] newArray(int size) {
            return new VipKeyInDropDownEntity[size];
        }
    };
}
