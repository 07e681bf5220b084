package u3

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import b8.ScreenshotCallback
import com.torlanix.base.helper.SecurityHelper

/**
 * While started, the screen is kept out of screenshots, and a picture added to the media store
 * (a screenshot taken anyway) is reported to the callback.
 */
class ScreenshotGuard(
    private val context: Context,
    private val callback: ScreenshotCallback,
    private val securityHelper: SecurityHelper,
) {
    /**
     * The main-looper handler runs the callback on the main thread. Any change under the images
     * collection counts, not only screenshots.
     */
    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            callback.onScreenshotTaken()
        }
    }

    fun start() {
        securityHelper.protect(true)
        // true also reports changes to URIs below the images collection.
        context.contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer)
    }

    fun stop() {
        // Pair each start with a stop; otherwise the observer stays registered and the screen
        // stays protected.
        context.contentResolver.unregisterContentObserver(observer)
        securityHelper.protect(false)
    }
}
