package app.core.rx;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds a screen's subscriptions so they can be cleared together; both fields are the same object.
 */
public class DisposableHolder {
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * An alias, not a second container: clearing either one clears both.
     */
    public final CompositeDisposable compositeDisposable = disposables;
}
