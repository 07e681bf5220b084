/*
 * Base activity that wires up cart dependencies and runs cart calculation requests for subclasses.
 * onCreate takes the data store and navigator from CartDependencies, then builds a controller and
 * a presenter that share one CartDataSource tied to the activity's DisposableHolder. calculateCart
 * sends the stored cart JSON to the calculate API, saves the raw reply, parses it into
 * ShoppingCartV4 and hands it to the callback. Every subscription made here goes into that one
 * holder, which is emptied on stop or through clearDisposables.
 */
package com.torlanix.module.shoppingcart.ui

import android.os.Bundle
import com.google.gson.JsonParser
import com.torlanix.activity.NyActionBarActivity
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4
import app.core.common.JsonUtils
import app.core.base.config.AppConfig
import ae.CartController
import ae.CartDataSource
import ae.CartPresenter
import ae.CartTracker
import app.core.launch.cart.di.CartComponent
import ed.CartDependencies
import h3.CartCalculationCallback
import h3.CartDataStore
import h3.CartNavigator
import h3.CartOptions
import app.core.base.rx.ApiObserver
import app.core.rx.DisposableHolder
import jd.CartHost
import id.CartListener
import u1.RxUtils
import vj.ApiProvider
import a4.ErrorLogger

/**
 * 購物車資料操作 Activity
 */
abstract class AbsShoppingCartDataActivity :
    NyActionBarActivity(),
    CartHost,
    CartListener {
    private var disposableHolder = DisposableHolder()
    override val cartRecord: DisposableHolder
        get() = disposableHolder
    override var cartController: CartController? = null
    override var cartPresenter: CartPresenter? = null
    private lateinit var cartDataStore: CartDataStore
    private lateinit var cartNavigator: CartNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        // The cast throws if CartDependencies.get() does not return a CartComponent; both lateinit
        // fields are set before super.onCreate, so they are ready by the time the base class's
        // onCreate runs.
        val cartDependencies = CartDependencies.get() as CartComponent
        cartDataStore = cartDependencies.dataStore
        cartNavigator = cartDependencies.navigator

        super.onCreate(savedInstanceState)

        val cartDataSource = CartDataSource(disposableHolder, AppConfig.HostConfig.getCommonConfig())
        cartController = CartController(this, cartDataSource, CartTracker())
        cartPresenter = CartPresenter(this, cartDataSource, CartTracker())
    }

    override fun onStop() {
        // Clearing before super.onStop also drops subscriptions made by the data source and the
        // navigator, since they were given this same holder.
        disposableHolder.disposables.clear()
        super.onStop()
    }

    /**
     * With a null callback the result is still saved but nobody is told; with a null type any
     * error is dropped.
     */
    override fun calculateCart(callback: CartCalculationCallback?, type: CartOptions?) {
        val json = cartDataStore.shoppingCart
        disposableHolder.disposables.add(
            ApiProvider.services().calculateShoppingCart(json, AppConfig.HostConfig.getAppVersion())
                .compose(RxUtils.schedulersHandling())
                .subscribeWith(object : ApiObserver<String>() {
                    override fun onNext(value: String) {
                        // The raw reply is saved before parsing, so the store keeps the server's
                        // cart even if parsing it throws.
                        cartDataStore.saveCart(value)
                        val model = JsonUtils.gson.fromJson(
                            JsonParser.parseString(value), ShoppingCartV4::class.java
                        )
                        callback?.onCalculated(model)
                    }

                    override fun onError(e: Throwable) {
                        // The error code string is passed through unchanged, tagged as an API
                        // server error.
                        type?.handleError(ErrorLogger.ErrorSource.ApiServer, "103", e)
                    }
                })
        )
    }

    override fun bindCart(callback: CartCalculationCallback?, type: CartOptions?) {
        // The navigator gets this holder, so its requests are cleared together with the
        // calculation requests.
        cartNavigator.navigate(this, disposableHolder, callback, type)
    }

    override fun clearDisposables() {
        disposableHolder.disposables.clear()
    }

    companion object {
        const val DEFAULT_CODE: Int = 0
    }
}
