// Stand-in for the short-drama SDK (com.bytedance.sdk.djx): not served by any registry.
package com.bytedance.sdk.djx.interfaces.listener;

import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;

import java.util.Map;

public interface IDJXDramaUnlockListener {
    /** Asked in MODE_SPECIFIC to show the app's ad; by default no ad is shown. */
    default void showCustomAd(DJXDrama drama, CustomAdCallback callback) {
    }

    void unlockFlowStart(DJXDrama drama, UnlockCallback callback, Map<String, Object> extra);

    /** error is null when the episodes were unlocked. */
    void unlockFlowEnd(DJXDrama drama, UnlockErrorStatus error, Map<String, Object> extra);

    interface UnlockCallback {
        void onConfirm(DJXDramaUnlockInfo info);
    }

    interface CustomAdCallback {
        void onShow(String msg);

        void onRewardVerify(DJXRewardAdResult result);
    }

    enum UnlockErrorStatus {
        REWARD_FAILED,
        CANCELLED
    }
}
