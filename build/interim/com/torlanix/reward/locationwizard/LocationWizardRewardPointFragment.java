package com.torlanix.reward.locationwizard;

import app.placeholder.PlaceholderFragment;

/**
 * Interim, until src/main/java/com/torlanix/reward/locationwizard/LocationWizardRewardPointFragment.kt
 * is in the build: Navigator names this screen, whose own file needs what the coupons-promotions-rewards issue
 * brings. The build compiles this placeholder in its place; it shows the arguments it is opened
 * with (the six "reward.location." keys). The coupons-promotions-rewards issue deletes it.
 */
public class LocationWizardRewardPointFragment extends PlaceholderFragment {
}
