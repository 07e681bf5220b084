/*
 * A screen with no code of its own; everything comes from PlaceholderActivity.
 */
package com.torlanix.activity

import app.placeholder.PlaceholderActivity

class ActivityDetailActivity : PlaceholderActivity()
