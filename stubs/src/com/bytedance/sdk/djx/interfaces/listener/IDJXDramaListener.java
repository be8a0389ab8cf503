// Stand-in for the short-drama SDK (com.bytedance.sdk.djx): not served by any registry.
package com.bytedance.sdk.djx.interfaces.listener;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

/** Player and page events of a drama widget; every method does nothing unless overridden. */
public abstract class IDJXDramaListener {
    public View createCustomView(ViewGroup dramaGroup, Map<String, Object> para) {
        return null;
    }

    public void onDJXClose() {
    }

    public void onDJXPageChange(int index, Map<String, Object> dramaInfo) {
    }

    public void onDJXRequestFail(int errorCode, String errorMsg, Map<String, Object> extraInfo) {
    }

    public void onDJXRequestStart(Map<String, Object> para) {
    }

    public void onDJXRequestSuccess(List<Map<String, Object>> drama) {
    }

    public void onDJXSeekTo(int index, long progress) {
    }

    public void onDJXVideoCompletion(Map<String, Object> para) {
    }

    public void onDJXVideoContinue(Map<String, Object> para) {
    }

    public void onDJXVideoOver(Map<String, Object> para) {
    }

    public void onDJXVideoPause(Map<String, Object> para) {
    }

    public void onDJXVideoPlay(Map<String, Object> para) {
    }

    public void onDramaGalleryClick(Map<String, Object> para) {
    }

    public void onDramaGalleryShow(Map<String, Object> para) {
    }

    public void onDramaSwitch(Map<String, Object> para) {
    }

    public void onDurationChange(long duration) {
    }

    public void onRewardDialogShow(Map<String, Object> params) {
    }

    public void onUnlockDialogAction(String action, Map<String, Object> params) {
    }
}
