package com.torlanix.activity

import androidx.appcompat.app.AppCompatActivity

/** A screen with the app's action bar; its up button goes back. */
open class NyActionBarActivity : AppCompatActivity() {
    override fun onSupportNavigateUp(): Boolean {
        // Goes through the dispatcher, so registered back callbacks handle the up button first.
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
