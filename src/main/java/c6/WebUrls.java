package c6;

import com.google.gson.Gson;

import app.core.base.config.AppConfig;

/** The Gson the web-page code reads JSON with, and the shop's web host. */
public final class WebUrls {
    public static final Gson gson = new Gson();
    public static final Config config = new Config();

    private WebUrls() {
    }

    public static final class Config {
        public String getHost() {
            return AppConfig.HostConfig.getHost();
        }
    }
}
