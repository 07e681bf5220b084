package app.core.lbs;

/** Location-based service settings. */
public final class LbsConstants {
    /** The shop's LBS list is fetched again at most once a day; in between the stored geofences are used. */
    public static final long REQUEST_INTERVAL = 24L * 60 * 60 * 1000;

    /**
     * Constants only. REQUEST_INTERVAL is in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000 for
     * one day.
     */
    private LbsConstants() {
    }
}
