package com.torlanix.product

import android.content.DialogInterface
import app.placeholder.PlaceholderActivity
import com.torlanix.product.addshoppingcart.ShoppingCartAddShoppingCartBtn

/**
 * Hosts the add-to-cart button; Host declares nothing to implement.
 */
class ProductPageActivity : PlaceholderActivity(), ShoppingCartAddShoppingCartBtn.Host {

    /** The sale page is closed or unlisted (ProductPageBottomButton): the page closes once that is confirmed. */
    fun onSalePageUnavailableConfirmed(dialog: DialogInterface, which: Int) {
        finish()
    }
}
