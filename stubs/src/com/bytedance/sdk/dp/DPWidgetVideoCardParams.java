// Stand-in for the content SDK (com.bytedance.sdk.dp): not served by any registry.
package com.bytedance.sdk.dp;

public final class DPWidgetVideoCardParams {
    public static DPWidgetVideoCardParams obtain() {
        return new DPWidgetVideoCardParams();
    }
}
