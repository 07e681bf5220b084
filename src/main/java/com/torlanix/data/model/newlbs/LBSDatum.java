/*
 * Read-only campaign record. O2OLBSGeoModel.Builder copies its fields into one row per location
 * and turns message into that row's geoName.
 */
package com.torlanix.data.model.newlbs;

import java.util.List;

/** An LBS campaign: what it sends (message, coupon), when (dates, daily times, weekdays 0/1, delay in days between two notices), and where (locationLists). */
public class LBSDatum {
    /**
     * No setter or constructor assigns these fields, so they stay null unless a deserializer fills
     * them, and any getter may return null.
     */
    private Integer lbsId;
    private String lbsName;
    private String type;
    private String status;
    private String message;
    private Integer couponId;
    private Integer transitionType;
    /**
     * A Long rather than an Integer; O2OLBSGeoModel keeps it as a Long as well.
     */
    private Long expirationDuration;
    private String startDate;
    private String endDate;
    private String startTime;
    private String endTime;
    private Integer delay;
    /**
     * Seven Integer flags, Monday to Sunday, which Builder copies unchanged into O2OLBSGeoModel's
     * mon to sun.
     */
    private Integer mon;
    private Integer tue;
    private Integer wed;
    private Integer thu;
    private Integer fri;
    private Integer sat;
    private Integer sun;
    /**
     * Each entry supplies only a row's name, id, latitude, longitude and radius; the rest of an
     * O2OLBSGeoModel row comes from this datum.
     */
    private List<LocationList> locationLists;

    public Integer getLbsId() {
        return lbsId;
    }

    public String getLbsName() {
        return lbsName;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Integer getCouponId() {
        return couponId;
    }

    public Integer getTransitionType() {
        return transitionType;
    }

    public Long getExpirationDuration() {
        return expirationDuration;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public Integer getDelay() {
        return delay;
    }

    public Integer getMon() {
        return mon;
    }

    public Integer getTue() {
        return tue;
    }

    public Integer getWed() {
        return wed;
    }

    public Integer getThu() {
        return thu;
    }

    public Integer getFri() {
        return fri;
    }

    public Integer getSat() {
        return sat;
    }

    public Integer getSun() {
        return sun;
    }

    public List<LocationList> getLocationLists() {
        return locationLists;
    }
}
