package com.torlanix.data.model.newlbs;

/** A store location of an LBS campaign, with the geofence radius in metres. */
public class LocationList {
    private Integer locationId;
    private String locationName;
    /**
     * The coordinates are text; parse them before use, since a malformed value fails parsing.
     */
    private String latitude;
    private String longitude;
    private Integer radius;

    public Integer getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public Integer getRadius() {
        return radius;
    }
}
