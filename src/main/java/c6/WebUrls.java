package c6;

import com.google.gson.Gson;

import app.core.base.config.AppConfig;
import app.core.data.ApiConfig;

/** The Gson the web-page code reads JSON with (the API's), and the shop's web host. */
public final class WebUrls {
    /**
     * This is the same Gson object as the API's, so JSON from web pages is read with the same
     * adapters.
     */
    public static final Gson gson = ApiConfig.gson;
    public static final Config config = new Config();

    private WebUrls() {
    }

    public static final class Config {
        public String getHost() {
            // Read on every call, never cached, so a changed host is picked up.
            return AppConfig.HostConfig.getHost();
        }
    }
}
