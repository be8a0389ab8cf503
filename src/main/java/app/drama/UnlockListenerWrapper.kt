/*
 * Confirms an ad-method unlock for a fixed episode as soon as the unlock flow starts, then hands
 * each flow call on to an optional delegate.
 */
package app.drama

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod

/**
 * 解锁监听封装
 *
 * 说明：基于指定集数自动完成解锁信息回传，
 * 并透传开发者的回调。
 */
class UnlockListenerWrapper(
    private val episode: Int,
    private val delegate: IDJXDramaUnlockListener?,
) : IDJXDramaUnlockListener {
    /**
     * Uses only the interface default; the delegate is never asked to show a custom ad.
     */
    override fun showCustomAd(drama: DJXDrama?, callback: IDJXDramaUnlockListener.CustomAdCallback?) {
        super.showCustomAd(drama, callback)
    }

    override fun unlockFlowEnd(
        drama: DJXDrama,
        error: IDJXDramaUnlockListener.UnlockErrorStatus?,
        extra: Map<String, Any?>?,
    ) {
        delegate?.unlockFlowEnd(drama, error, extra)
    }

    override fun unlockFlowStart(
        drama: DJXDrama,
        callback: IDJXDramaUnlockListener.UnlockCallback,
        extra: Map<String, Any?>?,
    ) {
        // Confirmation happens before the delegate is told, so the delegate gets a callback that
        // has already been confirmed.
        callback.onConfirm(
            DJXDramaUnlockInfo(
                drama.id,
                episode,
                DJXDramaUnlockMethod.METHOD_AD,
                false,
            )
        )
        // The delegate sees the same drama, callback and extra map after the automatic confirm.
        delegate?.unlockFlowStart(drama, callback, extra)
    }
}
