package com.google.android.gms.ads.rewarded;

/** Stand-in for the Google Mobile Ads SDK's earned reward. */
public class RewardItem {
    private final int mAmount;

    public RewardItem(int amount) {
        mAmount = amount;
    }

    public int getAmount() {
        return mAmount;
    }
}
