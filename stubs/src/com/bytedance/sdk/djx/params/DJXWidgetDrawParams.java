// Stand-in for the short-drama SDK (com.bytedance.sdk.djx): not served by any registry.
package com.bytedance.sdk.djx.params;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;

public class DJXWidgetDrawParams {
    public boolean enableRefresh, showGuide, hideClose, hideChannelName, hideDramaInfo, hideDramaEnter;
    public View.OnClickListener closeListener;
    public String customCategory, adCodeId, nativeAdCodeId;
    public int dramaFree, adOffset, progressBarStyle, bottomOffset, titleTopMargin, titleLeftMargin, titleRightMargin, drawContentType, drawChannelType;
    public long topDramaId;
    public EnterDelegate enterDelegate;
    public DJXDramaDetailConfig detailConfig;

    public static DJXWidgetDrawParams obtain() {
        return new DJXWidgetDrawParams();
    }

    public DJXWidgetDrawParams enableRefresh(boolean v) { enableRefresh = v; return this; }

    public DJXWidgetDrawParams showGuide(boolean v) { showGuide = v; return this; }

    public DJXWidgetDrawParams hideClose(boolean v, View.OnClickListener listener) { hideClose = v; closeListener = listener; return this; }

    public DJXWidgetDrawParams hideChannelName(boolean v) { hideChannelName = v; return this; }

    public DJXWidgetDrawParams hideDramaInfo(boolean v) { hideDramaInfo = v; return this; }

    public DJXWidgetDrawParams hideDramaEnter(boolean v) { hideDramaEnter = v; return this; }

    public DJXWidgetDrawParams customCategory(String v) { customCategory = v; return this; }

    public DJXWidgetDrawParams dramaFree(int v) { dramaFree = v; return this; }

    /** The feed's first drama; 0 leaves drama 1 first. */
    public DJXWidgetDrawParams topDramaId(long v) { topDramaId = v; return this; }

    public DJXWidgetDrawParams adOffset(int v) { adOffset = v; return this; }

    public DJXWidgetDrawParams progressBarStyle(int v) { progressBarStyle = v; return this; }

    public DJXWidgetDrawParams bottomOffset(int v) { bottomOffset = v; return this; }

    public DJXWidgetDrawParams titleTopMargin(int v) { titleTopMargin = v; return this; }

    public DJXWidgetDrawParams titleLeftMargin(int v) { titleLeftMargin = v; return this; }

    public DJXWidgetDrawParams titleRightMargin(int v) { titleRightMargin = v; return this; }

    public DJXWidgetDrawParams drawContentType(int v) { drawContentType = v; return this; }

    public DJXWidgetDrawParams drawChannelType(int v) { drawChannelType = v; return this; }

    public DJXWidgetDrawParams adCodeId(String v) { adCodeId = v; return this; }

    public DJXWidgetDrawParams nativeAdCodeId(String v) { nativeAdCodeId = v; return this; }

    public DJXWidgetDrawParams setEnterDelegate(EnterDelegate delegate) { enterDelegate = delegate; return this; }

    public DJXWidgetDrawParams detailConfig(DJXDramaDetailConfig config) { detailConfig = config; return this; }

    /** Opens a drama of the feed in the app's own page instead of the SDK's detail. */
    public interface EnterDelegate {
        void onEnter(Context context, DJXDrama drama, int playDuration);
    }
}
