/*
 * Shows its own class name and the arguments it was opened with.
 */
package app.reward

import app.placeholder.PlaceholderFragment

class RewardGiftListFragment : PlaceholderFragment()
