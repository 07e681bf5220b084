package app.core.shopping.cart.ui.checkout.otheroption;

import android.app.Activity;

import androidx.appcompat.app.ActionBar;

import app.core.StringResources;
import app.core.activity.BaseFragmentActivity;

/** The action bar of the cart's screen: its title and an up button back to the cart. */
public class OtherOptionActionBarController implements BaseFragmentActivity.ActionBarController {
    private final Activity activity;

    public OtherOptionActionBarController(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setUp(ActionBar actionBar) {
        // The title comes from resources, so it follows the device language.
        actionBar.setTitle(activity.getString(StringResources.shoppingcart_other_option_title));
        // Shows the up arrow; handling its tap is left to the activity.
        actionBar.setDisplayHomeAsUpEnabled(true);
    }
}
