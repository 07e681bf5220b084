// Stand-in for Firebase Instance ID (not served by Maven Central): a local token, no network.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

import app.core.TorlaNixApp;

/**
 * Makes a push token once and keeps it in the "firebase.iid" preferences.
 */
public class FirebaseInstanceId {
    private static final String PREFERENCES = "firebase.iid";
    private static final String KEY_TOKEN = "token";
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".toCharArray();

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private final SecureRandom random = new SecureRandom();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /**
     * Makes and stores a random token on the first call and returns it at once, unlike Firebase,
     * which gives null until a token has been fetched from its servers.
     */
    public synchronized String getToken() {
        Context context = TorlaNixApp.appContext;
        if (context == null) {
            throw new IllegalStateException("FirebaseInstanceId needs TorlaNixApp.appContext");
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String token = preferences.getString(KEY_TOKEN, null);
        if (token == null) {
            token = randomString(11) + ":" + randomString(140);
            preferences.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }

    private String randomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(ALPHABET[random.nextInt(ALPHABET.length)]);
        }
        return builder.toString();
    }
}
