// Stand-in for the short-drama SDK (com.bytedance.sdk.djx): not served by any registry.
package com.bytedance.sdk.djx.model;

import android.view.View;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;

/** Episodes after the first freeSetCount are locked until the unlock flow opens them. */
public class DJXDramaDetailConfig {
    public final DJXDramaUnlockAdMode adMode;
    public final int freeSetCount;
    public final IDJXDramaUnlockListener unlockListener;
    public IDJXDramaListener listener;
    public boolean hideBack, hideTopInfo, hideBottomInfo, hideRewardDialog, hideMore, hideCellularToast, infiniteScroll;
    public View.OnClickListener backListener;
    public int scriptTipsTopMargin, bottomOffset, topOffset;

    private DJXDramaDetailConfig(DJXDramaUnlockAdMode adMode, int freeSetCount, IDJXDramaUnlockListener unlockListener) {
        this.adMode = adMode;
        this.freeSetCount = freeSetCount;
        this.unlockListener = unlockListener;
    }

    public static DJXDramaDetailConfig obtain(DJXDramaUnlockAdMode adMode, int freeSetCount, IDJXDramaUnlockListener unlockListener) {
        return new DJXDramaDetailConfig(adMode, freeSetCount, unlockListener);
    }

    public DJXDramaDetailConfig listener(IDJXDramaListener listener) { this.listener = listener; return this; }

    public DJXDramaDetailConfig hideBack(boolean hide, View.OnClickListener listener) { hideBack = hide; backListener = listener; return this; }

    public DJXDramaDetailConfig hideTopInfo(boolean hide) { hideTopInfo = hide; return this; }

    public DJXDramaDetailConfig hideBottomInfo(boolean hide) { hideBottomInfo = hide; return this; }

    public DJXDramaDetailConfig hideRewardDialog(boolean hide) { hideRewardDialog = hide; return this; }

    public DJXDramaDetailConfig hideMore(boolean hide) { hideMore = hide; return this; }

    public DJXDramaDetailConfig hideCellularToast(boolean hide) { hideCellularToast = hide; return this; }

    public DJXDramaDetailConfig infiniteScrollEnabled(boolean enabled) { infiniteScroll = enabled; return this; }

    public DJXDramaDetailConfig setScriptTipsTopMargin(int margin) { scriptTipsTopMargin = margin; return this; }

    public DJXDramaDetailConfig setBottomOffset(int offset) { bottomOffset = offset; return this; }

    public DJXDramaDetailConfig setTopOffset(int offset) { topOffset = offset; return this; }
}
