// Stand-in for the short-drama SDK (com.bytedance.sdk.djx): not served by any registry.
package com.bytedance.sdk.djx;

public class DJXRewardAdResult {
    public final boolean success;

    public DJXRewardAdResult(boolean success) {
        this.success = success;
    }
}
