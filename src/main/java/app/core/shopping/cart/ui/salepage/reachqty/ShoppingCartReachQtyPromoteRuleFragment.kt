/*
 * An empty subclass whose behaviour is entirely that of PlaceholderFragment.
 */
package app.core.shopping.cart.ui.salepage.reachqty

import app.placeholder.PlaceholderFragment

class ShoppingCartReachQtyPromoteRuleFragment : PlaceholderFragment()
