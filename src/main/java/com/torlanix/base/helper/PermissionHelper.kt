/*
 * Answers whether a permission is granted by checking it against the context of the callback's
 * fragment. requireContext throws IllegalStateException when that fragment is not attached. DENIED
 * exposes the platform's denied code.
 */
package com.torlanix.base.helper

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.core.base.location.PermissionChecker
import permission.PermissionCallback

/** Checks the runtime permissions of the callback's screen. */
class PermissionHelper(private val callback: PermissionCallback) : PermissionChecker {
    override fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(callback.fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED

    companion object {
        const val DENIED = PackageManager.PERMISSION_DENIED
    }
}
