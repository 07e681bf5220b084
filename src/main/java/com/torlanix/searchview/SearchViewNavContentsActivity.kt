/*
 * Declares an activity that adds nothing to PlaceholderActivity.
 */
package com.torlanix.searchview

import app.placeholder.PlaceholderActivity

class SearchViewNavContentsActivity : PlaceholderActivity()
