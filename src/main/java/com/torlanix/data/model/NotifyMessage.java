/*
 * Moves a message between components as a Parcelable of seven public string fields, written and
 * read in declaration order.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A push or in-app message: TargetType names what it opens, CustomField1/2 its arguments.
 */
public class NotifyMessage implements Parcelable {
    public String TargetType;
    public String CustomField1;
    public String CustomField2;
    public String Title;
    public String Content;
    public String TargetTypeCode;
    public String Cbd;

    /**
     * Leaves every field null for callers that fill the public fields directly.
     */
    public NotifyMessage() {
    }

    /**
     * The reads must follow writeToParcel's order exactly; a new field has to go in at the same
     * position in both, or every later field shifts by one.
     */
    protected NotifyMessage(Parcel in) {
        TargetType = in.readString();
        CustomField1 = in.readString();
        CustomField2 = in.readString();
        Title = in.readString();
        Content = in.readString();
        TargetTypeCode = in.readString();
        Cbd = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(TargetType);
        dest.writeString(CustomField1);
        dest.writeString(CustomField2);
        dest.writeString(Title);
        dest.writeString(Content);
        dest.writeString(TargetTypeCode);
        dest.writeString(Cbd);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this by the name CREATOR to rebuild messages; newArray only allocates an array
     * of nulls.
     */
    public static final Creator<NotifyMessage> CREATOR = new Creator<NotifyMessage>() {
        @Override
        public NotifyMessage createFromParcel(Parcel in) {
            return new NotifyMessage(in);
        }

        @Override
        public NotifyMessage[] newArray(int size) {
            return new NotifyMessage[size];
        }
    };
}
