/*
 * An activity that takes all its behavior unchanged from PlaceholderActivity.
 */
package com.torlanix.fanpage

import app.placeholder.PlaceholderActivity

class FanPageYouTubeActivity : PlaceholderActivity()
