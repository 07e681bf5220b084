package app.core.common;

import com.google.gson.Gson;

/**
 * Shared Gson instance for serialising API data.
 */
public class JsonUtils {
    public static Gson gson = new Gson();

    /**
     * type picks the fields serialised, which can differ from those of src's runtime class.
     */
    public static String toJson(Object src, Class<?> type) {
        return gson.toJson(src, type);
    }
}
