/*
 * Turns a reward point detail into a scrolling list made of one header item followed by one item
 * per gift. When the tab listener calls showRewardPointDetail, the start, end and exchange dates
 * are formatted into range strings and the item list is built. That list then replaces everything
 * in the adapter. The adapter is a field that is attached to the RecyclerView in onCreateView, so
 * it keeps its items across view rebuilds. Each item carries a click lambda that calls
 * findNavController when it is tapped.
 */
package com.torlanix.reward.giftdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.torlanix.base.views.appcompat.ActionBarFragment
import com.torlanix.data.model.reward.MemberRewardPointDatum
import com.torlanix.data.model.reward.RewardPointDetailDatum
import com.torlanix.reward.RewardPointTabFragment

import databinding.RewardGiftDetailBinding

import format.RewardDateFormat

import java.util.Date

import util.DateUtils

import app.core.StringResources

import adapter.GiftListAdapter

import rewarditem.RewardDetailItem
import rewarditem.RewardGiftItem

/**
 * Member Club Reward Gift Detail Fragment
 */
class RewardGiftDetailFragment : ActionBarFragment(), RewardPointTabFragment.RewardPointTabListener {
    /**
     * Created once per fragment rather than per view, so items filled by showRewardPointDetail
     * survive when onCreateView runs again.
     */
    private val adapter: GiftListAdapter = GiftListAdapter()

    override fun showRewardPointDetail(data: MemberRewardPointDatum?, rewardPointDetailDatum: RewardPointDetailDatum?) {
        if (rewardPointDetailDatum != null) {
            // Each timestamp is wrapped in a Date and formatted with the same pattern, then the
            // two pairs are joined with "~" to make strings like "start~end".
            val startDate = DateUtils.format(Date(rewardPointDetailDatum.startDate.timeLong), RewardDateFormat.pattern())
            val endDate = DateUtils.format(Date(rewardPointDetailDatum.endDate.timeLong), RewardDateFormat.pattern())
            val exchangeStartDate = DateUtils.format(Date(rewardPointDetailDatum.exchangeStartDate.timeLong), RewardDateFormat.pattern())
            val exchangeEndDate = DateUtils.format(Date(rewardPointDetailDatum.exchangeEndDate.timeLong), RewardDateFormat.pattern())
            val rewardDateRange = RewardDateRange(
                "$startDate~$endDate",
                "$exchangeStartDate~$exchangeEndDate"
            )

            // The element type is Any because header and gift items share one list.
            var itemList = mutableListOf<Any>()

            val giftList = rewardPointDetailDatum.rewardPointGiftLists

            // The list is still empty here, so inserting at HEADER_POSITION 0 puts the header
            // first, ahead of every gift.
            itemList.add(
                HEADER_POSITION, RewardDetailItem(
                    rewardPointDetailDatum.name,
                    rewardPointDetailDatum.description,
                    rewardDateRange.takeDate,
                    rewardDateRange.exchangeDate,
                    rewardPointDetailDatum.note,
                    rewardPointDetailDatum.rewardPointStoreLists
                ) {
                    // Tapping the header opens the location screen with the reward name, both date
                    // ranges and the store entry's id and image URL.
                    findNavController().navigate(
                        RewardGiftDetailFragmentDirections
                            .ActionRewardGiftDetailToMemberRewardLocationActivityGift(
                                rewardPointDetailDatum.name,
                                rewardDateRange.takeDate,
                                rewardDateRange.exchangeDate,
                                rewardPointDetailDatum.rewardPointStoreList.id,
                                rewardPointDetailDatum.rewardPointStoreList.imageUrl
                            )
                    )
                })

            // A null gift list leaves the header as the only item.
            giftList?.let {
                for (gift in it) {
                    // The fourth argument says whether the gift is affordable, and a missing
                    // member or point total counts as 0. For example, 120 points against a
                    // 100-point gift gives true, while a 150-point gift gives false.
                    itemList.add(
                        RewardGiftItem(
                            gift.name,
                            gift.imageUrl,
                            gift.point,
                            (data?.memberRewardPoint ?: 0) >= gift.point,
                            {
                                // The exchange end date is passed as its raw millisecond value,
                                // and rewardStoreId is widened to Long for the destination
                                // argument.
                                findNavController().navigate(
                                    RewardGiftDetailFragmentDirections
                                        .ActionRewardGiftDetailToRewardGiftDetailGift(
                                            gift.name,
                                            gift.imageUrl,
                                            gift.point,
                                            rewardPointDetailDatum.exchangeEndDate.timeLong,
                                            gift.id,
                                            rewardPointDetailDatum.rewardStoreId.toLong(),
                                            rewardPointDetailDatum.id,
                                            gift.isStoreOnly,
                                            gift.barCode,
                                            gift.barCodeTypeDef
                                        )
                                )
                            },
                            gift.barCode,
                            gift.barCodeTypeDef
                        ))
                }
            }

            // Copies the items into a fresh ArrayList before they go to the adapter.
            itemList = ArrayList(itemList)

            // Clearing and then adding replaces the old contents entirely, and
            // notifyDataSetChanged rebinds every row.
            adapter.items.clear()
            adapter.items.addAll(itemList)
            adapter.notifyDataSetChanged()
        }
        // Runs on both paths; when the detail is null, the previous items stay and are simply
        // redrawn.
        adapter.notifyDataSetChanged()
    }

    /**
     * Holds the two formatted range strings so the header and both navigation calls share the same
     * text.
     */
    inner class RewardDateRange(
        val takeDate: String,
        val exchangeDate: String
    )

    /**
     * The binding is local because nothing outside this method reads views; the list is driven
     * entirely through the adapter.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RewardGiftDetailBinding.inflate(inflater, container, false)
        binding.rewardDetailRecyclerview.layoutManager = LinearLayoutManager(activity)
        binding.rewardDetailRecyclerview.adapter = adapter
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Reports the screen name on every start, including returns from other screens.
        trackScreen(getString(StringResources.ga_screen_name_reward_gift_detail))
    }

    companion object {
        /**
         * Index of the header item in the list.
         */
        private const val HEADER_POSITION = 0
    }
}
