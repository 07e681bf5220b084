package com.torlanix.data.model.salepage;

/** A sale page as lists show it. */
public class SalePageShort {
}
