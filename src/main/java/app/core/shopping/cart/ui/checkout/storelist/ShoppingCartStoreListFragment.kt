/*
 * Declares no members; everything it does is inherited from PlaceholderFragment.
 */
package app.core.shopping.cart.ui.checkout.storelist

import app.placeholder.PlaceholderFragment

class ShoppingCartStoreListFragment : PlaceholderFragment()
