/*
 * Shows its own class name and the arguments it was opened with.
 */
package app.o2o.lbs.detail

import app.placeholder.PlaceholderFragment

class ShopDetailFragment : PlaceholderFragment()
