package permission

import androidx.fragment.app.Fragment

/** The screen a permission is checked for. */
class PermissionCallback(val fragment: Fragment)
