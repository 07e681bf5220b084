// Stand-in for Firebase Dynamic Links (not served by Maven Central): the resolved deep link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * The deep link a dynamic link points to.
 */
public class PendingDynamicLinkData {
    private final Uri link;

    public PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
