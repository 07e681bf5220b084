package com.torlanix.brivanor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import cart.AddToCartSource

/** A link handed to another app: the intent of the action on the URL, with its flags and extras. */
class ExternalLink(private val intent: Intent, private val requestCode: Int) {
    /** Starts the other app from the activity; with a request code above 0 the activity waits for its result. */
    fun open(activity: Activity, options: Bundle?) {
        // A code of 0 or below starts the app without a result. A positive code comes back to the
        // activity's onActivityResult with that code.
        if (requestCode > 0) activity.startActivityForResult(intent, requestCode, options)
        else activity.startActivity(intent, options)
    }
}

/** The link as another app opens it; the source code tells where it was opened from and is not needed to open it. */
fun AddToCartSource.create(url: String, flags: Int, requestCode: Int, action: String, extras: Bundle?, source: Int): ExternalLink =
    ExternalLink(Intent(action, Uri.parse(url)).addFlags(flags).apply { extras?.let { putExtras(it) } }, requestCode)
