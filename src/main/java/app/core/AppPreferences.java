/*
 * Reads and writes app-wide values in one private SharedPreferences file: the GUID, member code,
 * member card id and push token. Each getter reopens the file if prefs is null and returns a fixed
 * fallback when its key is absent.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.base.identity.GuidHolder;

public class AppPreferences implements GuidHolder {
    public SharedPreferences prefs;

    public AppPreferences() {
        initPrefs();
    }

    @Override // app.core.base.identity.GuidHolder
    public String getGuid() {
        if (this.prefs == null) {
            initPrefs();
        }
        return this.prefs.contains("com.torlanix.app.guid") ? this.prefs.getString("com.torlanix.app.guid", "") : "";
    }

    public String getMemberCode() {
        if (this.prefs == null) {
            initPrefs();
        }
        return this.prefs.contains("com.login.member.member.code") ? this.prefs.getString("com.login.member.member.code", "") : "";
    }

    public Long getMemberCardId() {
        if (this.prefs == null) {
            initPrefs();
        }
        // A missing card id comes back as -1L, never as null.
        return this.prefs.contains("com.login.member.member.cardid") ? this.prefs.getLong("com.login.member.member.cardid", -1L) : -1L;
    }

    /**
     * commit() writes synchronously. FcmTokenRegistrar checks for this key to skip registration.
     * Unlike the getters, this method does not reopen prefs when it is null.
     */
    public void saveGcmToken(String token) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("com.torlanix.gcm.token", token);
        editor.commit();
    }

    public final void initPrefs() {
        // Requires TorlaNixApp.appContext to be set first, i.e. a TorlaNixApp already constructed.
        this.prefs = TorlaNixApp.appContext.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE);
    }
}
