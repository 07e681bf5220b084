/*
 * Hosts a WebFragment that shows the HTML passed in the launching intent.
 */
package com.torlanix.web

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.core.web.WebFragment

/** Shows the shop information HTML it is handed through the web base. */
class ShopInformationWebActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores it, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            val fragment = WebFragment()
            fragment.arguments = Bundle().apply {
                // The intent's content extra is forwarded under the HTML argument key, and a
                // missing extra is stored as null.
                putString("com.torlanix.extra.html", intent.getStringExtra("com.torlanix.product.productplus.webviewContent"))
            }
            supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
        }
    }
}
