/*
 * Returns the one-to-one badge URL of the newest currently active key in the product-badge group,
 * or an empty string if any step finds nothing.
 */
package com.torlanix.data.model.displaytag

object DisplayTagUtils {

    private const val PRODUCT_BADGE_GROUP = "N1-S-ProductBadge"

    fun getProductBadgeImageUrl(displayTagGroups: List<DisplayTagGroup>): String {
        // Only the first group with this id is searched. A missing start counts as 0 and passes
        // the check, but a missing end counts as 0 and always fails it.
        return displayTagGroups
            .firstOrNull { it.groupId == PRODUCT_BADGE_GROUP }
            ?.keys
            ?.filter {
                (it.startTime?.timeLong ?: 0) < System.currentTimeMillis() &&
                    (it.endTime?.timeLong ?: 0) > System.currentTimeMillis()
            }
            // Latest start time first; on a tie, the larger numeric id first
            ?.sortedWith { key1, key2 ->
                val time1 = key1.startTime?.timeLong ?: 0
                val time2 = key2.startTime?.timeLong ?: 0
                when {
                    time1 < time2 -> 1
                    time1 > time2 -> -1
                    else -> {
                        try {
                            when {
                                (key1.keyId?.toInt() ?: 0) < (key2.keyId?.toInt() ?: 0) -> 1
                                (key1.keyId?.toInt() ?: 0) > (key2.keyId?.toInt() ?: 0) -> -1
                                else -> 0
                            }
                        } catch (e: NumberFormatException) {
                            // If either id is not a valid Int, the two keys compare as equal and
                            // keep their list order.
                            0
                        }
                    }
                }
            }
            ?.getOrNull(0)
            ?.productBadgeImageUrl
            ?.oneToOneUrl ?: ""
    }
}
