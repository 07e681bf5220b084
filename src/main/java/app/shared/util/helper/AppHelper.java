package app.shared.util.helper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Small text and Rx helpers.
 */
public class AppHelper {
    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * The parts joined with single spaces.
     */
    public static StringBuilder newErrorMessage(String... parts) {
        StringBuilder message = new StringBuilder();
        for (String part : parts) {
            if (message.length() > 0) {
                message.append(' ');
            }
            message.append(part);
        }
        return message;
    }

    /**
     * Runs the request on the io scheduler and delivers results on the main thread.
     */
    public static <T> Flowable<T> wrapRequest(Flowable<T> request) {
        return applySchedulers(request);
    }

    public static <T> Flowable<T> applySchedulers(Flowable<T> flowable) {
        return flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
