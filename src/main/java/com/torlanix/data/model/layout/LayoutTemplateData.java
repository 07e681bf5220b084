/*
 * One layout item that survives a Parcel round trip; its picture is flattened to its URL string
 * and rebuilt as a new PicturePath when read.
 */
package com.torlanix.data.model.layout;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of a home-page layout: its link and the target it opens, its title and its picture.
 */
public class LayoutTemplateData implements Parcelable {
    private String link;
    private LayoutTargetInfo targetInfo;
    private String title;
    private PicturePath picturePath;

    /**
     * Leaves title and picturePath null; only the Parcel constructor fills them.
     */
    public LayoutTemplateData(String link, LayoutTargetInfo targetInfo) {
        this.link = link;
        this.targetInfo = targetInfo;
    }

    protected LayoutTemplateData(Parcel in) {
        link = in.readString();
        // LayoutTargetInfo's class loader lets the Parcel find that class's CREATOR, and a null
        // target written by writeParcelable reads back as null.
        targetInfo = in.readParcelable(LayoutTargetInfo.class.getClassLoader());
        title = in.readString();
        String pictureUrl = in.readString();
        // A null URL means no picture was written, so picturePath stays null; a URL such as
        // "a.jpg" comes back as new PicturePath("a.jpg").
        picturePath = pictureUrl == null ? null : new PicturePath(pictureUrl);
    }

    public String getLink() {
        return link;
    }

    /**
     * This is the only setter, so link is the one field that can change after construction.
     */
    public void setLink(String link) {
        this.link = link;
    }

    public LayoutTargetInfo getTargetInfo() {
        return targetInfo;
    }

    public String getTitle() {
        return title;
    }

    public PicturePath getPicturePath() {
        return picturePath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(link);
        dest.writeParcelable(targetInfo, flags);
        dest.writeString(title);
        dest.writeString(picturePath == null ? null : picturePath.getFullUrl());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LayoutTemplateData> CREATOR = new Creator<LayoutTemplateData>() {
        @Override
        public LayoutTemplateData createFromParcel(Parcel in) {
            return new LayoutTemplateData(in);
        }

        @Override
        public LayoutTemplateData[] newArray(int size) {
            return new LayoutTemplateData[size];
        }
    };
}
