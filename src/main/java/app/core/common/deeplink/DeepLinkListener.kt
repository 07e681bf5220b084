package app.core.common.deeplink

import android.net.Uri

/** Told about a deferred deep link; uri is null when there is none. */
interface DeepLinkListener {
    /**
     * The default does nothing, so a listener may ignore the callback.
     */
    fun onDeepLink(uri: Uri?) {}
}
