/*
 * Parcelable triple of strings naming what a layout item opens, written to and read from a Parcel
 * so it can be passed between Android components, including inside LayoutTemplateData.
 */
package com.torlanix.data.model.layout;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a layout template opens: its ContentType name, the target's id and extra properties.
 */
public class LayoutTargetInfo implements Parcelable {
    private String targetType;
    private String targetId;
    private String targetProperty;

    public LayoutTargetInfo(String targetType, String targetId, String targetProperty) {
        this.targetType = targetType;
        this.targetId = targetId;
        this.targetProperty = targetProperty;
    }

    protected LayoutTargetInfo(Parcel in) {
        // Reads the three strings in the order writeToParcel writes them (type, id, property).
        // Changing the order on only one side silently swaps the fields on the other.
        this(in.readString(), in.readString(), in.readString());
    }

    public String getTargetType() {
        return targetType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetProperty() {
        return targetProperty;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetType);
        dest.writeString(targetId);
        dest.writeString(targetProperty);
    }

    @Override
    public int describeContents() {
        // Zero, because the object holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR, and LayoutTemplateData's readParcelable call relies
     * on it to rebuild the target.
     */
    public static final Creator<LayoutTargetInfo> CREATOR = new Creator<LayoutTargetInfo>() {
        @Override
        public LayoutTargetInfo createFromParcel(Parcel in) {
            return new LayoutTargetInfo(in);
        }

        @Override
        public LayoutTargetInfo[] newArray(int size) {
            return new LayoutTargetInfo[size];
        }
    };
}
