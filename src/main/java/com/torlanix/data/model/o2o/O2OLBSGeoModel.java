/*
 * Mutable row model for one geofence. Builder merges a campaign (LBSDatum) with one of its store
 * locations, and getters and setters expose all 27 fields for storage. Every field is boxed, so
 * null marks a missing value. Builder sets id to null, sets triggerTime to 0, and copies the
 * campaign message into geoName.
 */
package com.torlanix.data.model.o2o;

import com.torlanix.data.model.newlbs.LBSDatum;
import com.torlanix.data.model.newlbs.LocationList;

/**
 * One geofence of an LBS campaign: a store location with the campaign's schedule and message, stored
 * by O2OLBSGeoModelDao (a row of O2_OLBSGEO_MODEL).
 */
public class O2OLBSGeoModel {
    /**
     * Every row from Builder has a null id; setId is the only way to assign one after
     * construction.
     */
    private Long id;
    private String lbsName;
    private Integer lbsId;
    /**
     * locationName, locationId, latitude, longitude and radius come from the LocationList; every
     * other field except id and triggerTime comes from the LBSDatum.
     */
    private String locationName;
    private Integer locationId;
    private Integer transitionType;
    /**
     * Coordinates stay as text, exactly as LocationList holds them; nothing here parses or
     * range-checks them.
     */
    private String latitude;
    private String longitude;
    private Long expirationDuration;
    private Integer radius;
    private String status;
    private String type;
    private String startDate;
    private String endDate;
    private String startTime;
    private String endTime;
    /**
     * delay and the seven weekday flags below are copied unchanged from LBSDatum with no default,
     * so a missing value stays null.
     */
    private Integer delay;
    private Integer mon;
    private Integer tue;
    private Integer wed;
    private Integer thu;
    private Integer fri;
    private Integer sat;
    private Integer sun;
    private Integer couponId;
    /**
     * A boxed Long, so setTriggerTime(null) is accepted, and getTriggerTime then returns null.
     */
    private Long triggerTime;
    /**
     * Holds the campaign's message rather than a place name; Builder fills it from
     * LBSDatum.getMessage().
     */
    private String geoName;

    /**
     * Leaves every field null so the setters can fill them one by one.
     */
    public O2OLBSGeoModel() {
    }

    /**
     * Takes all 27 values by position, in field order. Neighbouring arguments often share a type,
     * such as the six Strings from status to endTime and the nine Integers from delay to couponId,
     * so swapping two of them still compiles.
     */
    public O2OLBSGeoModel(Long id, String lbsName, Integer lbsId, String locationName, Integer locationId, Integer transitionType, String latitude, String longitude, Long expirationDuration, Integer radius, String status, String type, String startDate, String endDate, String startTime, String endTime, Integer delay, Integer mon, Integer tue, Integer wed, Integer thu, Integer fri, Integer sat, Integer sun, Integer couponId, Long triggerTime, String geoName) {
        this.id = id;
        this.lbsName = lbsName;
        this.lbsId = lbsId;
        this.locationName = locationName;
        this.locationId = locationId;
        this.transitionType = transitionType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.expirationDuration = expirationDuration;
        this.radius = radius;
        this.status = status;
        this.type = type;
        this.startDate = startDate;
        this.endDate = endDate;
        this.startTime = startTime;
        this.endTime = endTime;
        this.delay = delay;
        this.mon = mon;
        this.tue = tue;
        this.wed = wed;
        this.thu = thu;
        this.fri = fri;
        this.sat = sat;
        this.sun = sun;
        this.couponId = couponId;
        this.triggerTime = triggerTime;
        this.geoName = geoName;
    }

    /** The row for one location of the campaign; the trigger time starts at 0 (never triggered). */
    public static O2OLBSGeoModel Builder(LocationList location, LBSDatum datum) {
        // A datum with two locations needs two calls, which give rows that are equal in every
        // field except the five location ones. A null location or datum throws
        // NullPointerException.
        return new O2OLBSGeoModel(null, datum.getLbsName(), datum.getLbsId(), location.getLocationName(),
                location.getLocationId(), datum.getTransitionType(), location.getLatitude(), location.getLongitude(),
                datum.getExpirationDuration(), location.getRadius(), datum.getStatus(), datum.getType(),
                datum.getStartDate(), datum.getEndDate(), datum.getStartTime(), datum.getEndTime(), datum.getDelay(),
                datum.getMon(), datum.getTue(), datum.getWed(), datum.getThu(), datum.getFri(), datum.getSat(),
                datum.getSun(), datum.getCouponId(), 0L, datum.getMessage());
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLbsName() {
        return lbsName;
    }

    public void setLbsName(String lbsName) {
        this.lbsName = lbsName;
    }

    public Integer getLbsId() {
        return lbsId;
    }

    public void setLbsId(Integer lbsId) {
        this.lbsId = lbsId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public Integer getLocationId() {
        return locationId;
    }

    public void setLocationId(Integer locationId) {
        this.locationId = locationId;
    }

    public Integer getTransitionType() {
        return transitionType;
    }

    public void setTransitionType(Integer transitionType) {
        this.transitionType = transitionType;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public Long getExpirationDuration() {
        return expirationDuration;
    }

    /**
     * Stores LBSDatum's Long unchanged; no unit conversion happens here.
     */
    public void setExpirationDuration(Long expirationDuration) {
        this.expirationDuration = expirationDuration;
    }

    public Integer getRadius() {
        return radius;
    }

    public void setRadius(Integer radius) {
        this.radius = radius;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Integer getDelay() {
        return delay;
    }

    public void setDelay(Integer delay) {
        this.delay = delay;
    }

    public Integer getMon() {
        return mon;
    }

    /**
     * The weekday setters store the Integer as given, and nothing limits it to 0 or 1.
     */
    public void setMon(Integer mon) {
        this.mon = mon;
    }

    public Integer getTue() {
        return tue;
    }

    public void setTue(Integer tue) {
        this.tue = tue;
    }

    public Integer getWed() {
        return wed;
    }

    public void setWed(Integer wed) {
        this.wed = wed;
    }

    public Integer getThu() {
        return thu;
    }

    public void setThu(Integer thu) {
        this.thu = thu;
    }

    public Integer getFri() {
        return fri;
    }

    public void setFri(Integer fri) {
        this.fri = fri;
    }

    public Integer getSat() {
        return sat;
    }

    public void setSat(Integer sat) {
        this.sat = sat;
    }

    public Integer getSun() {
        return sun;
    }

    public void setSun(Integer sun) {
        this.sun = sun;
    }

    public Integer getCouponId() {
        return couponId;
    }

    /**
     * couponId is an Integer here, while the ecoupon models hold coupon ids as Long.
     */
    public void setCouponId(Integer couponId) {
        this.couponId = couponId;
    }

    public Long getTriggerTime() {
        return triggerTime;
    }

    /**
     * Replaces the 0L that Builder sets; nothing in this class updates the value on its own.
     */
    public void setTriggerTime(Long triggerTime) {
        this.triggerTime = triggerTime;
    }

    public String getGeoName() {
        return geoName;
    }

    /**
     * Overwrites the campaign message that Builder copied in.
     */
    public void setGeoName(String geoName) {
        this.geoName = geoName;
    }
}
