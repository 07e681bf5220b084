/*
 * Binds one key in a SharedPreferences file. getValue and setValue choose the typed getter or
 * putter from the runtime class of the default value, so the default fixes the stored type in both
 * directions.
 */
package app.core.base.prefs;

import android.content.SharedPreferences;

/**
 * One SharedPreferences key, read and written like a compiled Kotlin property delegate, typed by its default value.
 */
public class PreferenceDelegate {
    public final SharedPreferences preferences;
    public final String key;
    public final Object defaultValue;

    public PreferenceDelegate(SharedPreferences preferences, String key, Object defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public Object getValue(Object thisRef, Object property) {
        if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        }
        // Every other default, including a String, falls through to getString. The cast means the
        // default must be one of these five types or null.
        return preferences.getString(key, (String) defaultValue);
    }

    public void setValue(Object thisRef, Object property, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        // A null value removes the key, so the next getValue returns the default again.
        if (value == null) {
            editor.remove(key);
        } else if (defaultValue instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (defaultValue instanceof Long) {
            // The value is converted through Number, so an Integer passed for a Long-typed key is
            // stored as a long.
            editor.putLong(key, ((Number) value).longValue());
        } else if (defaultValue instanceof Integer) {
            editor.putInt(key, ((Number) value).intValue());
        } else if (defaultValue instanceof Float) {
            editor.putFloat(key, ((Number) value).floatValue());
        } else {
            // The value's toString is stored, so a non-string value on a string key is kept as its
            // text.
            editor.putString(key, value.toString());
        }
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // an immediate getValue already sees the new value.
        editor.apply();
    }
}
