/*
 * Defines no members of its own and inherits all of PlaceholderFragment.
 */
package app.core.web

import app.placeholder.PlaceholderFragment

class ChatFragment : PlaceholderFragment()
