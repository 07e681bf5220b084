package com.torlanix.product;

import android.os.Parcel;
import android.os.Parcelable;

import app.placeholder.PlaceholderActivity;

/**
 * Interim, until src/main/java/com/torlanix/product/LargePicturePagerActivity.java
 * is in the build: Navigator names this screen and its PictureDescription, whose own file needs
 * what the cart-and-product issue brings. The build compiles this placeholder in its place; it
 * shows the extras it is opened with ("com.torlanix.product.extra." imageUrls, imageIndex,
 * pictureDescription). The cart-and-product issue deletes it.
 */
public class LargePicturePagerActivity extends PlaceholderActivity {

    /** Only its type: Navigator.openLargePicture hands one on; the real class carries the fields. */
    public static final class PictureDescription implements Parcelable {

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public static final Parcelable.Creator<PictureDescription> CREATOR = new Parcelable.Creator<PictureDescription>() {
            public PictureDescription createFromParcel(Parcel source) {
                return new PictureDescription();
            }

            public PictureDescription[] newArray(int size) {
                return new PictureDescription[size];
            }
        };
    }
}
