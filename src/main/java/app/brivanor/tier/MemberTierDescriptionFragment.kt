/*
 * Declares a fragment that inherits all its behaviour from PlaceholderFragment.
 */
package app.brivanor.tier

import app.placeholder.PlaceholderFragment

class MemberTierDescriptionFragment : PlaceholderFragment()
