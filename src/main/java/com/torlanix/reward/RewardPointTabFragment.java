package com.torlanix.reward;

import androidx.annotation.Nullable;

import app.placeholder.PlaceholderFragment;

import com.torlanix.data.model.reward.MemberRewardPointDatum;
import com.torlanix.data.model.reward.RewardPointDetailDatum;

public class RewardPointTabFragment extends PlaceholderFragment {

    /** Implemented by the tabs (RewardGiftDetailFragment): handed the member's points and the activity's detail. */
    public interface RewardPointTabListener {
        /**
         * Both arguments may be null, so an implementation must still show something when the
         * points or the detail are missing.
         */
        void showRewardPointDetail(@Nullable MemberRewardPointDatum data, @Nullable RewardPointDetailDatum rewardPointDetailDatum);
    }
}
