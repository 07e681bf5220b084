/*
 * Trampoline activity for incoming links: it reads the launching intent's scheme, host and URI,
 * packs three flags and the link into a bundle, starts WelcomePageActivity with them and finishes
 * itself so it does not remain beneath the welcome page.
 */
package com.torlanix

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.core.LinePayHostMatcher
import app.core.PayChannelHostMatcher
import app.core.PxPayHostMatcher
import app.core.StringResources
import app.core.ThirdPartyAuthHostMatcher

class DeepLinkActivity : Activity() {

    /**
     * Returns false when the intent has no data or the URI has no host; otherwise the predicate
     * decides.
     */
    fun matchesHost(predicate: (String) -> Boolean): Boolean {
        return intent.data?.host?.let(predicate) ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = Bundle()

        bundle.putBoolean(INTENT_EXTRA_FROM, intent.scheme == getString(StringResources.ref_scheme))
        bundle.putBoolean(
            INTENT_EXTRA_FROM_THIRD_PARTY_PAY,
            matchesHost(LinePayHostMatcher) ||
                    matchesHost(PxPayHostMatcher) ||
                    matchesHost(PayChannelHostMatcher) ||
                    matchesHost(ThirdPartyAuthHostMatcher)
        )

        bundle.putString(INTENT_EXTRA_URL, intent.data?.toString())

        // This local intent shadows the activity's own one, so the lines above still read the
        // launching intent.
        val intent = Intent(this, WelcomePageActivity::class.java).apply {
            putExtras(bundle)
        }
        startActivity(intent)
        finish()
    }

    companion object {
        private const val INTENT_EXTRA_FROM = "com.torlanix.welcomepageactivity.from.ref"
        private const val INTENT_EXTRA_FROM_THIRD_PARTY_PAY =
            "com.torlanix.welcomepageactivity.from.thirdpartypay"
        private const val INTENT_EXTRA_URL = "com.torlanix.welcomepageactivity.url"
    }
}
