/*
 * Stores the member display settings as Gson JSON under KEY in the BrivaNor preference file and
 * reads them back. loadDisplaySettings returns null until a save has happened.
 */
package f8

import app.core.TorlaNixApp
import c6.WebUrls
import com.torlanix.data.model.brivanor.VIPMemberDisplaySettings
import p3.PreferenceFile
import p3.PreferenceHelper

/** The member display settings last fetched, kept as their JSON. */
class VipMemberSettingsLoader {
    fun loadDisplaySettings(): VIPMemberDisplaySettings? =
        prefs().getString(KEY, null)?.let { WebUrls.gson.fromJson(it, VIPMemberDisplaySettings::class.java) }

    fun saveDisplaySettings(settings: VIPMemberDisplaySettings) {
        prefs().edit().putString(KEY, WebUrls.gson.toJson(settings)).apply()
    }

    /**
     * Looks the preference file up again on each call, through the app context.
     */
    private fun prefs() = PreferenceHelper.get(TorlaNixApp.appContext, PreferenceFile.BrivaNor, false)

    companion object {
        const val KEY = "com.torlanix.brivanor.vipmember.displaysettings"
    }
}
