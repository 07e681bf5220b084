package app.core.base.location

/** Tells whether the app holds a runtime permission. */
fun interface PermissionChecker {
    /**
     * Takes an Android permission name, such as Manifest.permission.ACCESS_FINE_LOCATION.
     */
    fun hasPermission(permission: String): Boolean
}
