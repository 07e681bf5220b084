/*
 * Shows its own class name and the arguments it was opened with.
 */
package app.fragment

import app.placeholder.PlaceholderFragment

class QuestionListFragment : PlaceholderFragment()
