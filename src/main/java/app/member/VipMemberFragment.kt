/*
 * Shows its own class name and the arguments it was opened with.
 */
package app.member

import app.placeholder.PlaceholderFragment

class VipMemberFragment : PlaceholderFragment()
