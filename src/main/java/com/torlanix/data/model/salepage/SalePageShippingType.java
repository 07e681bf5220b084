package com.torlanix.data.model.salepage;

/** A shipping type of a sale page: its kind, the shop's shipping type id and its display text. */
public class SalePageShippingType {
    public String ShippingProfileTypeDef;
    /**
     * Stays 0 when the field is absent, since an int cannot be null.
     */
    public int Id;
    public String DisplayString;
}
