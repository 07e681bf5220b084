/*
 * Holds a member field's drop-down options, filled by Gson from DropDownEntities, and moves them
 * as a Parcelable by writing the list of entities.
 */
package com.torlanix.data.model.brivanor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** How a member field is keyed in: the options of its drop-down (none for a text field). */
public class VipKeyInDisplay implements Parcelable {
    /**
     * Starts as an empty list, so a display made with the no-arg constructor has no options;
     * setDropDownEntities can still replace it with null.
     */
    @SerializedName("DropDownEntities")
    public List<VipKeyInDropDownEntity> mDropDownEntities = new ArrayList<>();

    public VipKeyInDisplay() {
    }

    public List<VipKeyInDropDownEntity> getDropDownEntities() {
        return mDropDownEntities;
    }

    public void setDropDownEntities(List<VipKeyInDropDownEntity> entities) {
        this.mDropDownEntities = entities;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes each entity through its own writeToParcel; a null list is written as a length of
        // -1.
        dest.writeTypedList(mDropDownEntities);
    }

    protected VipKeyInDisplay(Parcel in) {
        // Rebuilds a new ArrayList in the same order using the entity CREATOR; a list written as
        // null comes back null.
        mDropDownEntities = in.createTypedArrayList(VipKeyInDropDownEntity.CREATOR);
    }

    public static final Creator<VipKeyInDisplay> CREATOR = new Creator<VipKeyInDisplay>() {
        @Override
        public VipKeyInDisplay createFromParcel(Parcel source) {
            return new VipKeyInDisplay(source);
        }

        @Override
        public VipKeyInDisplay[] newArray(int size) {
            return new VipKeyInDisplay[size];
        }
    };
}
