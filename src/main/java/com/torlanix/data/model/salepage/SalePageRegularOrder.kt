package com.torlanix.data.model.salepage

/** The Data of SalePageRegularResponse. */
class SalePageRegularOrder
