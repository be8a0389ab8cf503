// Stand-in for the short-drama SDK (com.bytedance.sdk.djx): not served by any registry.
package com.bytedance.sdk.djx.model

/**
 * An unlock answer: [source] is how many episodes it opens from the locked one (at least one);
 * [toScreenBack] ends the flow without unlocking.
 */
class DJXDramaUnlockInfo(
    val mDramaId: Long,
    val source: Int,
    val method: DJXDramaUnlockMethod,
    val watchAllAd: Boolean = false,
    val toScreenBack: Boolean = false,
)
