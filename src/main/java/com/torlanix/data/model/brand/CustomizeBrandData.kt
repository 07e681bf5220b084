package com.torlanix.data.model.brand

/** The brand an O2O shop shows: its name, logo and the code of its family points. */
data class CustomizeBrandData(val brandName: String?, val logoUrl: String?, val familyPointCode: String?)
