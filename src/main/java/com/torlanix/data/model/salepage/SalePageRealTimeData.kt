package com.torlanix.data.model.salepage

/** A sale page's real-time data (no caller reads its fields). */
class SalePageRealTimeData
