package com.torlanix.base.helper

import sn.SecurityCallback

/** Turns a screen's protection of sensitive data on and off. */
class SecurityHelper(private val callback: SecurityCallback) {
    /**
     * Passes the flag straight to the callback.
     */
    fun protect(enabled: Boolean) = callback.setSecure(enabled)
}
