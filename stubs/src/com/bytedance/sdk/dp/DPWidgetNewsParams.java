// Stand-in for the content SDK (com.bytedance.sdk.dp): not served by any registry.
package com.bytedance.sdk.dp;

public final class DPWidgetNewsParams {
    public static DPWidgetNewsParams obtain() {
        return new DPWidgetNewsParams();
    }
}
