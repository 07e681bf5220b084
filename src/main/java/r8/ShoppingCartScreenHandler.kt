package r8

import android.app.Activity
import com.torlanix.activity.NyBaseContentFragmentActivity

/** A screen opened from the shopping cart: on closing it tells the cart (RESULT_OK) to load itself again. */
class ShoppingCartScreenHandler(private val activity: Activity) : NyBaseContentFragmentActivity.ScreenHandler {
    override fun onFinish() {
        activity.setResult(Activity.RESULT_OK)
    }
}
