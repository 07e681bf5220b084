/*
 * Sends a cart request for one piece of the bound sale page when the button is tapped, and reports
 * the start and the result through an optional Callback. The sale page must be set before a tap.
 * The request's subscription is kept so it can be disposed when the view leaves the window.
 * Success and failure both end in onFinish with a ReturnCode.
 */
package com.torlanix.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.retrofit.TorlaNixApiClient;

import app.shared.util.helper.AppHelper;

import io.reactivex.disposables.Disposable;

/** The product page's add-to-cart button: a tap sends its sale page (one piece) to the cart and tells its Callback. */
public class AddShoppingCartButton extends AppCompatButton {
    private SalePageWrapper salePageWrapper;
    private Callback callback;
    private Disposable request;

    /** The add-to-cart request's start and its answer. */
    public abstract static class Callback {
        public abstract void onStart();

        public abstract void onFinish(ReturnCode result);
    }

    public AddShoppingCartButton(Context context) {
        this(context, null);
    }

    public AddShoppingCartButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> addToCart());
    }

    public void setSalePageWrapper(SalePageWrapper salePageWrapper) {
        this.salePageWrapper = salePageWrapper;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void addToCart() {
        // A tap before setSalePageWrapper does nothing, and neither callback runs.
        if (salePageWrapper == null) return;
        // The body is a JSON array with one object holding SalePageId, SkuId and Qty 1, sent as
        // its string form.
        JsonObject item = new JsonObject();
        item.addProperty("SalePageId", salePageWrapper.getSalePageId());
        item.addProperty("SkuId", salePageWrapper.getSkuId());
        item.addProperty("Qty", 1);
        JsonArray items = new JsonArray();
        items.add(item);
        // onStart fires before the request is made.
        if (callback != null) callback.onStart();
        request = AppHelper.applySchedulers(TorlaNixApiClient.instance.shopApi.getSendToCart(items.toString())).subscribe(answer -> {
            ReturnCode result = new ReturnCode();
            result.ReturnCode = answer.getReturnCode();
            result.Message = answer.getMessage();
            if (callback != null) callback.onFinish(result);
        }, error -> {
            // On failure, only Message is set, taken from the error, and ReturnCode stays as the
            // new object has it.
            ReturnCode result = new ReturnCode();
            result.Message = error.getMessage();
            if (callback != null) callback.onFinish(result);
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposing drops an answer that would otherwise reach the callback after the view is
        // gone.
        if (request != null) request.dispose();
        super.onDetachedFromWindow();
    }
}
