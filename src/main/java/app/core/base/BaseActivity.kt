package app.core.base

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities; checkNetworkState tells whether the screen wants the network checked.
 */
open class BaseActivity : AppCompatActivity() {
    /**
     * On by default; a screen sets it false to skip the check.
     */
    var checkNetworkState = true
}
