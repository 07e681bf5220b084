/*
 * A screen that takes all its behaviour from PlaceholderFragment.
 */
package com.torlanix.module.promotion.ui.list;

import app.placeholder.PlaceholderFragment;

public class PromotionDiscountCrmLoyaltyFragment extends PlaceholderFragment {
}
