package com.torlanix.reward.giftdetail

import android.os.Bundle
import androidx.navigation.NavDirections
import app.core.R

/** The actions of the reward_point graph's rewardGiftDetail destination, in the form Safe Args generates. */
class RewardGiftDetailFragmentDirections private constructor() {
    /** To the activity's store location: its name, both date ranges and its store's id and picture. */
    data class ActionRewardGiftDetailToMemberRewardLocationActivityGift(
        val activityName: String?,
        val takeDate: String?,
        val exchangeDate: String?,
        val storeId: Int,
        val imageUrl: String?
    ) : NavDirections {
        /**
         * Must match the action's id in the reward_point graph, or navigating with it fails.
         */
        override fun getActionId() = R.id.action_rewardGiftDetail_to_memberRewardLocationActivityGift

        /**
         * The keys are the destination's argument names. Renaming one here or in the graph breaks
         * the read on the other side.
         */
        override fun getArguments() = Bundle().apply {
            putString("activityName", activityName)
            putString("takeDate", takeDate)
            putString("exchangeDate", exchangeDate)
            putInt("storeId", storeId)
            putString("imageUrl", imageUrl)
        }
    }

    /** To the gift: the six reward.location.* arguments the location reward screen reads, and the gift's terms. */
    data class ActionRewardGiftDetailToRewardGiftDetailGift(
        val rewardLocationActivityName: String?,
        val rewardLocationActivityImgurl: String?,
        val point: Int,
        val exchangeEndTime: Long,
        val rewardLocationActivityGiftId: Int,
        val rewardStoreId: Long,
        val rewardLocationActivityId: Int,
        val isStoreOnly: Boolean,
        val rewardLocationBarcode: String?,
        val rewardLocationBarcodeType: String?
    ) : NavDirections {
        override fun getActionId() = R.id.action_rewardGiftDetail_to_rewardGiftDetailGift

        /**
         * The dotted keys are the ones the location reward screen reads. The other keys keep their
         * property names.
         */
        override fun getArguments() = Bundle().apply {
            putString("reward.location.activity.name", rewardLocationActivityName)
            putString("reward.location.activity.imgurl", rewardLocationActivityImgurl)
            putInt("point", point)
            putLong("exchangeEndTime", exchangeEndTime)
            putInt("reward.location.activity.gift.id", rewardLocationActivityGiftId)
            // The gift id goes in as an Int but the store id as a Long. Reading a key with the
            // wrong getter returns the default instead of the value.
            putLong("rewardStoreId", rewardStoreId)
            putInt("reward.location.activity.id", rewardLocationActivityId)
            putBoolean("isStoreOnly", isStoreOnly)
            putString("reward.location.barcode", rewardLocationBarcode)
            putString("reward.location.barcode.type", rewardLocationBarcodeType)
        }
    }
}
