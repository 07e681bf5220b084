package e.c.a.a;

import android.os.Bundle;

/** Small helper of the cart's dialogs: a Bundle of two strings. */
public final class CartCallHelpers {
    public static Bundle bundleOf(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        // If key2 equals key1, the second value replaces the first.
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }
}
