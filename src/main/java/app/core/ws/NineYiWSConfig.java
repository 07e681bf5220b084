package app.core.ws;

import com.google.gson.Gson;

/**
 * Web service settings shared by the API callers.
 */
public class NineYiWSConfig {
    /**
     * One Gson for every caller; a Gson instance is thread-safe once built.
     */
    public static Gson sGson = new Gson();
}
