/*
 * Enum of product types parsed from strings without regard to case.
 */
package com.torlanix.data.model.salepagev2info

enum class ProductTypeDef(val type: String) {
    Virtual("Virtual"), Physical("Physical");

    companion object {
        @JvmStatic
        fun from(type: String?) = values().firstOrNull {
            // "physical" gives Physical; null or unknown text gives null.
            type.equals(it.type, ignoreCase = true)
        }
    }
}
