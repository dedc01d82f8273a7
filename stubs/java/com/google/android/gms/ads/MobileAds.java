/*
 * Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: only the members this app calls.
 * Ads "load" at once (reported on the main thread) and showing one only logs the ad unit shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    /**
     * This does nothing, while the real call starts the ads SDK.
     */
    public static void initialize(Context context, String applicationId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
