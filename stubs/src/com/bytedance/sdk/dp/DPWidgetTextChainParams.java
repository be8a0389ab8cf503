// Stand-in for the content SDK (com.bytedance.sdk.dp): not served by any registry.
package com.bytedance.sdk.dp;

public final class DPWidgetTextChainParams {
    public static DPWidgetTextChainParams obtain() {
        return new DPWidgetTextChainParams();
    }
}
