package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

/** Stand-in for Google Mobile Ads (not obtainable): only what the app calls; no ad is ever fetched. */
public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem item);
}
