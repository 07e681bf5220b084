package com.torlanix.data.model.salepagev2info

/** A sale page as the product page shows it. */
class SalePageWrapper(val title: String?, val shopName: String?)
