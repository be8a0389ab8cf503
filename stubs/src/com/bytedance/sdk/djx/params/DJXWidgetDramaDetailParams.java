// Stand-in for the short-drama SDK (com.bytedance.sdk.djx): not served by any registry.
package com.bytedance.sdk.djx.params;

import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;

import java.util.Map;

public class DJXWidgetDramaDetailParams {
    public final long dramaId;
    public final int index;
    public final DJXDramaDetailConfig config;
    public int currentDuration;
    public String fromGid;
    public DJXDramaEnterFrom from = DJXDramaEnterFrom.DEFAULT;
    public Map<String, Object> recMap;

    private DJXWidgetDramaDetailParams(long dramaId, int index, DJXDramaDetailConfig config) {
        this.dramaId = dramaId;
        this.index = index;
        this.config = config;
    }

    public static DJXWidgetDramaDetailParams obtain(long dramaId, int index, DJXDramaDetailConfig config) {
        return new DJXWidgetDramaDetailParams(dramaId, index, config);
    }

    public DJXWidgetDramaDetailParams currentDuration(int durationMs) { currentDuration = durationMs; return this; }

    public DJXWidgetDramaDetailParams fromGid(String gid) { fromGid = gid; return this; }

    public DJXWidgetDramaDetailParams from(DJXDramaEnterFrom source) { from = source; return this; }

    public DJXWidgetDramaDetailParams recMap(Map<String, Object> map) { recMap = map; return this; }

    public enum DJXDramaEnterFrom {
        DEFAULT
    }
}
