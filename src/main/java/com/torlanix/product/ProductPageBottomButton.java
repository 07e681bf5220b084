package com.torlanix.product;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;

import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.product.addshoppingcart.ShoppingCartAddShoppingCartBtn;
import com.torlanix.ui.ProductBottomButton;

import app.core.R;
import app.product.cart.AddToCartClickListener;
import app.core.common.util.helper.ButtonStyler;
import app.core.salepage.status.SalePageStatus;
import app.ui.theme.ThemeTintHelper;

/**
 * Inflates a layout that holds a product bottom button and an add-to-cart button. bindSalePage
 * passes the sale page to the bottom button and sets the cart button's enabled state, label, look
 * and listener from the sale page status. A closed or unlisted page instead shows a dialog whose
 * confirmation goes to ProductPageActivity. The two setters forward flags to the bottom button
 * only.
 */
public class ProductPageBottomButton extends FrameLayout {

    /**
     * findViewById returns null when the inflated layout lacks the id, so every method checks
     * these fields before use.
     */
    @Nullable public ProductBottomButton bottomButton;
    @Nullable public ShoppingCartAddShoppingCartBtn cartButton;

    public ProductPageBottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_product_bottom_button, this, true);
        bottomButton = findViewById(R.id.product_bottom_button);
        cartButton = findViewById(R.id.product_cart_button);
    }

    /**
     * The bottom button and cart button come from the layout; each is updated only when present. A status
     * value outside the handled ones leaves the cart button unchanged.
     */
    public void bindSalePage(SalePageWrapper salePageWrapper, ShoppingCartAddShoppingCartBtn.Host host) {

        if (bottomButton != null) {
            bottomButton.setSalePage(salePageWrapper);
        }

        if (cartButton != null) {
            final SalePageStatus status = SalePageStatus.valueOf(salePageWrapper.getStatusDef());
            if (status == SalePageStatus.IsClosed || status == SalePageStatus.UnListing) {
                // The host must be a ProductPageActivity here, or the cast throws. This branch
                // leaves the cart button as it was.
                final ProductPageActivity activity = (ProductPageActivity) host;
                new AlertDialog.Builder(activity).setMessage(R.string.salepage_not_available)
                        .setPositiveButton(R.string.ok, (dialog, which) -> activity.onSalePageUnavailableConfirmed(dialog, which)).show();
            } else if(status == SalePageStatus.NoStart) {
                cartButton.setEnabled(false);
                cartButton.setOnClickListener(new AddToCartClickListener(cartButton));

                // Both the container and its inner button are disabled, because setEnabled on the
                // container does not reach its children.
                cartButton.button.setEnabled(false);
                ViewCompat.setBackground(cartButton.button, ThemeTintHelper.getDefaultDrawable());
                cartButton.button.setText(R.string.btn_label_selling_not_start);
                // A fixed opaque grey, not taken from the theme.
                cartButton.button.setTextColor(0xFF999999);

            } else if(status == SalePageStatus.SoldOut) {
                cartButton.setEnabled(false);
                // Clearing the container's listener drops the one a previous NoStart bind may have
                // set.
                cartButton.setOnClickListener(null);

                cartButton.button.setEnabled(false);
                ViewCompat.setBackground(cartButton.button, ThemeTintHelper.getFallbackDrawable());
                cartButton.button.setText(R.string.btn_label_soldout);
            } else if(status == SalePageStatus.Normal) {
                cartButton.setEnabled(true);
                cartButton.setOnClickListener(null);

                cartButton.button.setEnabled(true);
                // Only the Normal status gives the inner button the sale page, before ButtonStyler
                // restyles it.
                cartButton.button.setSalePageWrapper(salePageWrapper);
                cartButton.button.setText(R.string.btn_label_addtocart);
                ButtonStyler.getInstance().applyStyle(cartButton.button);
            }
        }
    }

    public void setIsHiddenSalePage(boolean isHideSalePage) {
        if (bottomButton != null) {
            bottomButton.setIsHiddenSalePage(isHideSalePage);
        }
    }

    public void setIsShared(boolean isShared) {
        if (bottomButton != null) {
            bottomButton.setIsShare(isShared);
        }
    }
}
