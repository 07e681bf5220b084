/*
 * Shows the coupons of one CouponType in a list whose header and rows are driven by two
 * presenters. onCreate reads the type from the arguments and builds a fragment-scoped component
 * from the shared CouponComponent. It feeds that component this fragment, select mode off, the
 * view cache, a fresh CompositeDisposable and the type, and takes the adapter, both presenters and
 * the main view from it. onCreateView wires these together and places the main view in the
 * inflated layout, and the other lifecycle methods undo or refresh that wiring.
 */
package com.torlanix.module.coupon.ui.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.torlanix.base.views.appcompat.RetrofitActionBarFragment;

import e9.CouponAdapter;
import e9.ListPresenter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Objects;

import com.torlanix.data.model.ecoupon.v2.CouponType;

import j9.CouponMainViewModel;

import k9.CouponMainView;

import r3.ViewCache;

import app.core.StringResources;

import appres.IdRes;
import appres.LayoutIds;

import v8.CouponComponent;
import v8.CouponComponentHolder;

import dagger.internal.Preconditions;

public class MyCouponFragment extends RetrofitActionBarFragment {

    /**
     * Read once in onCreate; a missing or null argument makes the requireNonNull check below
     * throw.
     */
    public CouponType type;
    public LinearLayout outerLayout;

    public CouponAdapter couponAdapter;
    public HeaderPresenter headerPresenter;
    public ListPresenter listPresenter;

    public CouponMainView couponListView;
    /**
     * Made with the fragment and handed both to the component and to the list presenter; onStop
     * empties its views.
     */
    public final ViewCache viewCache = new ViewCache();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.type = (CouponType) this.getArguments().getSerializable("com.torlanix.module.coupon.ui.my.coupon.type");

        // Build the fragment-scoped coupon component and take its dependencies
        CouponComponent component = (CouponComponent) CouponComponentHolder.component;
        ViewCache viewCache = this.viewCache;
        Objects.requireNonNull(viewCache);
        CompositeDisposable disposable = new CompositeDisposable();
        // Select mode is fixed off here, and the same value goes to the component and to the list
        // presenter.
        Boolean isSelectMode = Boolean.FALSE;
        Objects.requireNonNull(isSelectMode);
        CouponType type = this.type;
        Objects.requireNonNull(type);
        // Dagger's checkBuilderRequirement throws IllegalStateException for a null argument, so
        // every input to the component is checked before it is built.
        Preconditions.checkBuilderRequirement(this, Fragment.class);
        Preconditions.checkBuilderRequirement(isSelectMode, Boolean.class);
        Preconditions.checkBuilderRequirement(viewCache, ViewCache.class);
        Preconditions.checkBuilderRequirement(disposable, CompositeDisposable.class);
        Preconditions.checkBuilderRequirement(type, CouponType.class);
        CouponComponent.FragmentComponent fragmentComponent =
                component.new FragmentComponent(this, isSelectMode, viewCache, disposable, type, null);
        this.couponAdapter = fragmentComponent.couponAdapterProvider.get();
        this.listPresenter = new ListPresenter(component.couponManagerProvider.get(),
                fragmentComponent.couponAdapterProvider.get(), viewCache, isSelectMode,
                component.listHelperProvider.get(), fragmentComponent.couponHelper());
        this.headerPresenter = new HeaderPresenter(component.couponManagerProvider.get(),
                fragmentComponent.couponMainViewProvider.get(), disposable, type, fragmentComponent.couponHelper());
        this.couponListView = fragmentComponent.couponMainViewProvider.get();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.my_coupon_layout, container, false);

        this.outerLayout = view.findViewById(IdRes.outer_linear_layout);
        this.couponAdapter.setPresenter(listPresenter);
        // The view model comes from the activity's ViewModelProvider, so fragments of the same
        // activity share one instance; requireActivity throws if the fragment is not attached.
        this.couponListView.setViewModel(new ViewModelProvider(requireActivity()).get(CouponMainViewModel.class));
        this.couponListView.setPresenter(this.headerPresenter);
        this.couponListView.setupAdapter(this.couponAdapter);

        // couponListView was made in onCreate, not here, so the same instance is added again each
        // time the view is recreated.
        this.outerLayout.addView(couponListView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes the subscriptions held but leaves the container usable.
        this.headerPresenter.disposables.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view can have only one parent, so detaching couponListView here lets the next
        // onCreateView add it to a new outer layout without addView throwing.
        this.outerLayout.removeAllViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        couponListView.screenTracker.trackScreenName(couponListView.getContext().getString(StringResources.ga_my_ecoupon));
        this.headerPresenter.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        viewCache.views.clear();
    }
}
