package com.torlanix.data.model.shopapp.home;

/** A promotion shown on the shop's home page. */
public class Promotion {
}
