/*
 * Puts an AddShoppingCartButton across the full width of this frame and creates a progress dialog
 * beside it, both held in final fields. The button's callback is built around this whole view, so
 * the callback is wired up as the last step of the constructor.
 */
package com.torlanix.product.addshoppingcart;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.torlanix.ui.AddShoppingCartButton;

import app.product.cart.AddToCartCallback;

/** The add-to-cart button with its progress dialog; the listener hears when an add ends. */
public class ShoppingCartAddShoppingCartBtn extends FrameLayout {
    public final AddShoppingCartButton button;
    public final ProgressDialog progressDialog;
    /**
     * Null until a caller assigns it. Nothing in this class sets it.
     */
    public Listener listener;

    /** The screen hosting the button. */
    public interface Host {
    }

    public interface Listener {
        void onFinished();
    }

    public ShoppingCartAddShoppingCartBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        button = new AddShoppingCartButton(context);
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        progressDialog = new ProgressDialog(context);
        // Runs last, after button and progressDialog are assigned, because the callback is handed
        // this view.
        button.setCallback(new AddToCartCallback(this));
    }
}
