// Stand-in for the short-drama SDK (com.bytedance.sdk.djx): not served by any registry.
package com.bytedance.sdk.djx.params;

import android.view.View;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;

public class DJXWidgetDramaCardParams {
    public int width;
    public boolean autoPlay, muteDefault, looping, hideSoundButton, hideReplayButton;
    public View.OnClickListener clickListener;
    public IDJXDramaListener listener;

    public static DJXWidgetDramaCardParams obtain() {
        return new DJXWidgetDramaCardParams();
    }

    public DJXWidgetDramaCardParams width(int v) { width = v; return this; }

    public DJXWidgetDramaCardParams autoPlay(boolean v) { autoPlay = v; return this; }

    public DJXWidgetDramaCardParams muteDefault(boolean v) { muteDefault = v; return this; }

    public DJXWidgetDramaCardParams looping(boolean v) { looping = v; return this; }

    public DJXWidgetDramaCardParams hideSoundButton(boolean v) { hideSoundButton = v; return this; }

    public DJXWidgetDramaCardParams hideReplayButton(boolean v) { hideReplayButton = v; return this; }

    public DJXWidgetDramaCardParams clickListener(View.OnClickListener v) { clickListener = v; return this; }

    public DJXWidgetDramaCardParams listener(IDJXDramaListener v) { listener = v; return this; }
}
