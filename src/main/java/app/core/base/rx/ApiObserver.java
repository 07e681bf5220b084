package app.core.base.rx;

import android.util.Log;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Subscriber for API calls: subclasses handle onNext; by default errors are logged and completion is ignored.
 */
public abstract class ApiObserver<T> extends DisposableSubscriber<T> {
    /**
     * Failures are only logged, so a subclass that must show or retry an error overrides this.
     */
    @Override
    public void onError(Throwable t) {
        Log.w("ApiObserver", "API request failed", t);
    }

    @Override
    public void onComplete() {
    }
}
