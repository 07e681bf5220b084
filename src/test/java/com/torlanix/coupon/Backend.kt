package com.torlanix.coupon

import android.app.Application
import android.net.Uri
import com.torlanix.R
import stubs.backend.StubBackend
import java.net.BindException

/** Starts the stand-in backend on the app's backend port, waiting while another test on this machine holds the port. */
fun startBackend(app: Application) {
    val port = Uri.parse(app.getString(R.string.backend_url)).port
    // Retries for at most two minutes while another test holds the port; after that the
    // BindException is rethrown, so the test fails instead of hanging.
    val end = System.currentTimeMillis() + 120_000
    while (true) {
        try {
            StubBackend.start(port)
            return
        } catch (e: BindException) {
            if (System.currentTimeMillis() > end) throw e
            Thread.sleep(500)
        }
    }
}
