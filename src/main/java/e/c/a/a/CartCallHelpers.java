package e.c.a.a;

import android.os.Bundle;

import app.shared.util.helper.AppHelper;

import io.reactivex.Flowable;

/** Small helpers: a call run on the IO scheduler and delivered on the main thread; a Bundle of two strings. */
public final class CartCallHelpers {
    public static <T> Flowable<T> applySchedulers(Flowable<T> flowable) {
        return AppHelper.applySchedulers(flowable);
    }

    public static Bundle bundleOf(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }
}
