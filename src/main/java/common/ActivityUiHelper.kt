package common

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity

/** Sets the host activity's action bar for a page: a back (up) button unless it is a main page. */
object ActivityUiHelper {
    /**
     * Does nothing when the activity is null, is not an AppCompatActivity, or has no action bar.
     */
    fun update(activity: Activity?, isMainPage: Boolean) {
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(!isMainPage)
    }
}
