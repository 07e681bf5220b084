package com.torlanix.data.model.reward

import com.google.gson.annotations.SerializedName
import com.torlanix.data.model.gson.TorlanixDate

/**
 * A reward-point activity: its dates for taking points and for exchanging gifts, its gifts, the
 * stores taking part and the store list its location link opens.
 */
class RewardPointDetailDatum(
    @SerializedName("Id") val id: Int,
    @SerializedName("Name") val name: String?,
    @SerializedName("Description") val description: String?,
    @SerializedName("Note") val note: String?,
    @SerializedName("StartDate") val startDate: TorlanixDate,
    @SerializedName("EndDate") val endDate: TorlanixDate,
    @SerializedName("ExchangeStartDate") val exchangeStartDate: TorlanixDate,
    @SerializedName("ExchangeEndDate") val exchangeEndDate: TorlanixDate,
    @SerializedName("RewardStoreId") val rewardStoreId: Int,
    @SerializedName("RewardPointGiftLists") val rewardPointGiftLists: List<RewardPointGiftList>?,
    @SerializedName("RewardPointStoreLists") val rewardPointStoreLists: List<RewardPointStoreList>?,
    @SerializedName("RewardPointStoreList") val rewardPointStoreList: RewardPointStoreList
)

/** A store where the activity's gifts are exchanged. */
class RewardPointStoreList(
    @SerializedName("Id") val id: Int,
    @SerializedName("Name") val name: String?,
    @SerializedName("ImageUrl") val imageUrl: String?
)

/** The member's reward points. */
class MemberRewardPointDatum(@SerializedName("MemberRewardPoint") val memberRewardPoint: Int)
