package app.core.common.deeplink

import android.net.Uri

/** A deep link received at launch; uri stays null when none came. */
class DeepLinkData {
    var uri: Uri? = null
}
