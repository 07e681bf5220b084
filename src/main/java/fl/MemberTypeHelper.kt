package fl

import android.content.Context
import p3.PreferenceFile
import p3.PreferenceHelper

/** The logged-in member's type (Normal, Vip, ...) as the login keeps it; "" when none. */
class MemberTypeHelper(private val context: Context?) {
    /**
     * Read fresh on each access. A missing value yields "" as well.
     */
    val memberType: String
        get() = PreferenceHelper.get(context, PreferenceFile.BrivaNor, false)
            .getString("com.login.member.typedef", "") ?: ""
}
