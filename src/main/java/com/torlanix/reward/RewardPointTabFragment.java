package com.torlanix.reward;

import app.placeholder.PlaceholderFragment;

public class RewardPointTabFragment extends PlaceholderFragment {

    /**
     * Implemented by the tabs (RewardGiftDetailFragment); its showRewardPointDetail comes with the
     * reward-point models it takes.
     */
    public interface RewardPointTabListener {
    }
}
