/*
 * Reports the delivery screen to GaTracker. Starting the screen sends a screen view named by a
 * string resource, and stopping it clears that screen view, each after the base behavior runs.
 */
package app.product.delivery;

import android.content.Context;

import app.product.BaseScreenView;
import app.core.StringResources;
import app.core.tracking.GaTracker;

public class DeliveryScreenTracker extends BaseScreenView {
    public DeliveryScreenTracker(Context context) {
        super(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        GaTracker.trackScreenView(getContext().getString(StringResources.product_plus_ga_screen_deliver));
    }

    @Override
    public void onStop() {
        super.onStop();
        GaTracker.clearScreenView();
    }
}
