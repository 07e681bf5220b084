package com.torlanix.data.model.shopapp.home;

/** A coupon shown on the shop's home page. */
public class ECoupon {
}
