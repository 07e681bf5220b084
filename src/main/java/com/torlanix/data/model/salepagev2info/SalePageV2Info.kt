package com.torlanix.data.model.salepagev2info

/** A sale page's info for a location (no caller reads its fields). */
class SalePageV2Info
