package app.core.common.deeplink

import android.os.Handler
import android.os.Looper
import com.facebook.applinks.AppLinkData

/**
 * Receives Facebook's deferred app link, keeps its target in [helper] and tells [listener] on the
 * main thread, with null when there is no link.
 */
class FacebookAppLinkCallback(
    private val helper: DeepLinkData,
    private val listener: DeepLinkListener
) : AppLinkData.CompletionHandler {

    override fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?) {
        val uri = appLinkData?.targetUri
        // Stored before the post, so the holder already has the link when the listener runs.
        helper.uri = uri
        Handler(Looper.getMainLooper()).post { listener.onDeepLink(uri) }
    }
}
