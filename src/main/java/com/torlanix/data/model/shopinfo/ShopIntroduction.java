/*
 * Wraps the shop's introduction entity so it can be parcelled: the outer object writes the nested
 * entity with writeParcelable, and the entity writes its own four fields. Each Parcel constructor
 * reads in the same order its writeToParcel writes, and the outer reader uses the entity's class
 * loader to find its CREATOR.
 */
package com.torlanix.data.model.shopinfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The shop's introduction as the API sends it: its category, name and online CRM code.
 */
public class ShopIntroduction implements Parcelable {
    public ShopIntroduceEntity ShopIntroduceEntity;

    public ShopIntroduction() {
    }

    protected ShopIntroduction(Parcel in) {
        // A null entity is written as a null Parcelable, so this reads it back as null.
        ShopIntroduceEntity = in.readParcelable(ShopIntroduceEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(ShopIntroduceEntity, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShopIntroduction> CREATOR = new Creator<ShopIntroduction>() {
        @Override
        public ShopIntroduction createFromParcel(Parcel in) {
            return new ShopIntroduction(in);
        }

        @Override
        public ShopIntroduction[] newArray(int size) {
            return new ShopIntroduction[size];
        }
    };

    /**
     * Public and static, with its own CREATOR, so it can be parcelled on its own or inside
     * ShopIntroduction.
     */
    public static class ShopIntroduceEntity implements Parcelable {
        public int CategoryId;
        public String ShopName;
        public String OnlineCRMCode;
        /** The shop's announcement, shown by the message center. */
        public String Announcement;

        public ShopIntroduceEntity() {
        }

        protected ShopIntroduceEntity(Parcel in) {
            CategoryId = in.readInt();
            ShopName = in.readString();
            OnlineCRMCode = in.readString();
            // Read last because writeToParcel writes it after OnlineCRMCode; reordering one side
            // alone would hand each string to the wrong field.
            Announcement = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(CategoryId);
            dest.writeString(ShopName);
            dest.writeString(OnlineCRMCode);
            dest.writeString(Announcement);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ShopIntroduceEntity> CREATOR = new Creator<ShopIntroduceEntity>() {
            @Override
            public ShopIntroduceEntity createFromParcel(Parcel in) {
                return new ShopIntroduceEntity(in);
            }

            @Override
            public ShopIntroduceEntity[] newArray(int size) {
                return new ShopIntroduceEntity[size];
            }
        };
    }
}
