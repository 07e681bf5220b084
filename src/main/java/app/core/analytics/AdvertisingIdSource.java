/*
 * Adapts AdvertisingIdHelper to RxJava. Each subscriber triggers a fresh getAdvertisingId call and
 * receives its result as one value, followed by completion.
 */
package app.core.analytics;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits the advertising id once and completes.
 */
public class AdvertisingIdSource implements ObservableOnSubscribe<String> {
    public final AdvertisingIdHelper helper;

    public AdvertisingIdSource(AdvertisingIdHelper helper) {
        this.helper = helper;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        emitter.onNext(helper.getAdvertisingId());
        emitter.onComplete();
    }
}
