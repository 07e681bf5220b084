/*
 * Shows its own class name and the arguments it was opened with.
 */
package app.location.list

import app.placeholder.PlaceholderFragment

class LocationListFragment : PlaceholderFragment()
