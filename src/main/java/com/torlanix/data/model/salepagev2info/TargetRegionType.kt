/*
 * Enum of target region scopes parsed from strings without regard to case.
 */
package com.torlanix.data.model.salepagev2info

enum class TargetRegionType(val value: String) {
    All("All"),
    CountryRegion("CountryRegion");

    companion object {
        @JvmStatic
        fun from(value: String?) = TargetRegionType.values().firstOrNull {
            // "ALL" gives All; null or unmatched values give null.
            it.value.equals(value, ignoreCase = true)
        }
    }
}
