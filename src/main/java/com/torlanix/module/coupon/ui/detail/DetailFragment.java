/*
 * A screen that takes all its behaviour from PlaceholderFragment.
 */
package com.torlanix.module.coupon.ui.detail;

import app.placeholder.PlaceholderFragment;

public class DetailFragment extends PlaceholderFragment {
}
