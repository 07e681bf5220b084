package app.core.common.deeplink

/** Holds the deferred deep links fetched at first launch, one per source. */
class DeferredDeepLinkManager {
    val facebookHelper = DeepLinkData()

    companion object {
        // One shared holder for the whole process.
        private val instance = DeferredDeepLinkManager()

        @JvmStatic
        fun getInstance(): DeferredDeepLinkManager = instance
    }
}
