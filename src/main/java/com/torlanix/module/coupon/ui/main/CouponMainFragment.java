/*
 * A screen that takes all its behaviour from PlaceholderFragment.
 */
package com.torlanix.module.coupon.ui.main;

import app.placeholder.PlaceholderFragment;

public class CouponMainFragment extends PlaceholderFragment {
}
