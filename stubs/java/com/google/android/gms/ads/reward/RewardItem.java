/* Stand-in for Google Mobile Ads (see MobileAds): a reward; this app reads none of it. */
package com.google.android.gms.ads.reward;

/**
 * This lacks the real getType and getAmount.
 */
public interface RewardItem {
}
