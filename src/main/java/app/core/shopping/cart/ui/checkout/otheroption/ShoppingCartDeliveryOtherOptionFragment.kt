/*
 * Adds nothing of its own; all behaviour comes from PlaceholderFragment.
 */
package app.core.shopping.cart.ui.checkout.otheroption

import app.placeholder.PlaceholderFragment

class ShoppingCartDeliveryOtherOptionFragment : PlaceholderFragment()
