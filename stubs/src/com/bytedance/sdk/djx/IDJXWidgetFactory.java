// Stand-in for the short-drama SDK (com.bytedance.sdk.djx): not served by any registry.
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.params.DJXWidgetDramaCardParams;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

public interface IDJXWidgetFactory {
    IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params);

    IDJXWidget createDraw(DJXWidgetDrawParams params);

    void loadDramaCard(DJXWidgetDramaCardParams params, long dramaId, Callback callback);

    interface Callback {
        void onSuccess(IDJXElement element);

        void onError(int code, String msg);
    }
}
