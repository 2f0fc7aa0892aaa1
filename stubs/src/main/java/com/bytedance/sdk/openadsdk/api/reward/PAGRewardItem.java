package com.bytedance.sdk.openadsdk.api.reward;

/** Stand-in for Pangle's reward item (the SDK is not served here): the amount earned. */
public class PAGRewardItem {
    private final int amount;

    public PAGRewardItem(int amount) {
        this.amount = amount;
    }

    public int getRewardAmount() {
        return amount;
    }
}
