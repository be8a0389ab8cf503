// Stand-in for the content SDK (com.bytedance.sdk.dp): not served by any registry.
package com.bytedance.sdk.dp;

public final class DPWidgetBubbleParams {
    public static DPWidgetBubbleParams obtain() {
        return new DPWidgetBubbleParams();
    }
}
