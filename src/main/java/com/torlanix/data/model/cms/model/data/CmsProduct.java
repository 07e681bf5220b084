/*
 * Immutable holder for one product-module sale page: the constructor sets all five fields once,
 * and the getters only read them back.
 */
package com.torlanix.data.model.cms.model.data;

/** A sale page of a CMS product module; a hidden one is opened by its code. */
public class CmsProduct {
    /**
     * Boxed Integer, so it may be null; a caller that unboxes a null value gets a
     * NullPointerException.
     */
    private final Integer salePageId;
    private final String salePageCode;
    private final String statusDef;
    private final String title;
    /**
     * Boxed Double, so a null passed to the constructor comes back unchanged from getPrice.
     */
    private final Double price;

    public CmsProduct(Integer salePageId, String salePageCode, String statusDef, String title, Double price) {
        this.salePageId = salePageId;
        this.salePageCode = salePageCode;
        this.statusDef = statusDef;
        this.title = title;
        this.price = price;
    }

    public Integer getSalePageId() {
        return salePageId;
    }

    public String getSalePageCode() {
        return salePageCode;
    }

    public String getStatusDef() {
        return statusDef;
    }

    public String getTitle() {
        return title;
    }

    public Double getPrice() {
        return price;
    }
}
