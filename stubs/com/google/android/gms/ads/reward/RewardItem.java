// Stand-in for the ad SDK's reward (not served here): nothing reads its content.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
