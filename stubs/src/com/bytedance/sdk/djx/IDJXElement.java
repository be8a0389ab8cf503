// Stand-in for the short-drama SDK (com.bytedance.sdk.djx): not served by any registry.
package com.bytedance.sdk.djx;

import android.view.View;

import com.bytedance.sdk.djx.model.DJXDrama;

/** A loaded drama card. */
public interface IDJXElement {
    DJXDrama getDrama();

    View getView();

    boolean isPlaying();

    void start();

    void pause();

    void destroy();
}
