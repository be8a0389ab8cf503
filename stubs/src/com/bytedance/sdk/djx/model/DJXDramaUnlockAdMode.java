// Stand-in for the short-drama SDK (com.bytedance.sdk.djx): not served by any registry.
package com.bytedance.sdk.djx.model;

/** MODE_COMMON unlocks on confirm; MODE_SPECIFIC first asks the app to show its own ad. */
public enum DJXDramaUnlockAdMode {
    MODE_COMMON,
    MODE_SPECIFIC
}
