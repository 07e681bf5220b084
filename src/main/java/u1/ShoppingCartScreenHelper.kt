package u1

import androidx.appcompat.app.AppCompatActivity

/** The action bar of a screen that can be opened from the shopping cart: a close button there, else back. */
object ShoppingCartScreenHelper {
    @JvmStatic
    fun setup(activity: AppCompatActivity, isShoppingCart: Boolean) {
        // With no action bar nothing happens. Otherwise up is always on, and only the cart case
        // swaps in the close icon.
        activity.supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            if (isShoppingCart) {
                setHomeAsUpIndicator(androidx.appcompat.R.drawable.abc_ic_clear_material)
            }
        }
    }
}
