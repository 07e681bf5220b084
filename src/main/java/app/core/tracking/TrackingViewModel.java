package app.core.tracking;

/** What a list's impressions are tracked under. */
public class TrackingViewModel {
}
