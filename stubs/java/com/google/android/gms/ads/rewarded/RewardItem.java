package com.google.android.gms.ads.rewarded;

/** Stand-in for Google Mobile Ads (not obtainable): only what the app calls; no ad is ever fetched. */
public class RewardItem {
    /**
     * Fixed here; the SDK returns the amount set for the ad unit.
     */
    public int getAmount() {
        return 1;
    }

    public String getType() {
        return "reward";
    }
}
