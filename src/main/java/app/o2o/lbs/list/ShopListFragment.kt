/*
 * Shows its own class name and the arguments it was opened with.
 */
package app.o2o.lbs.list

import app.placeholder.PlaceholderFragment

class ShopListFragment : PlaceholderFragment()
