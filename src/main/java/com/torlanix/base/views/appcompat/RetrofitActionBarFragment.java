package com.torlanix.base.views.appcompat;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import theme.ElevationLevel;

/**
 * An ActionBarFragment that makes requests: the subscriptions added here are disposed when its
 * view goes. Subclasses give their action bar's level through getElevationLevel().
 */
public abstract class RetrofitActionBarFragment extends ActionBarFragment {
    /**
     * A single container per fragment, reused each time its view is recreated.
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    /**
     * Defaults to the parent's level. Subclasses override this, and getActionBarLevel follows it.
     */
    public ElevationLevel getElevationLevel() {
        return super.getActionBarLevel();
    }

    @Override
    public ElevationLevel getActionBarLevel() {
        return getElevationLevel();
    }

    @Override
    public void onDestroyView() {
        // clear() rather than dispose(), so the container still accepts subscriptions when the
        // view comes back.
        compositeDisposable.clear();
        super.onDestroyView();
    }
}
