/*
 * Wraps an optional drama listener and reports every callback it receives. Each override first
 * runs the base implementation, then logs the arguments under a fixed tag, then forwards to the
 * wrapped listener, and finally sends a map through AdEventPlugin.sender. The map names the
 * callback method and carries fixed event and callback types. Because the event is sent last, an
 * exception thrown by the wrapped listener keeps that event from being sent. onDurationChange is
 * the one exception: it neither logs nor sends an event.
 */
package app.drama

import android.util.Log
import android.view.View
import android.view.ViewGroup
import app.valvabex.AdEventPlugin
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener

/**
 * 日志监听器
 *
 * 说明：封装原始监听器，在不改变原有回调逻辑的前提下打印日志。
 */
class LoggingDramaListener(
    private val listener: IDJXDramaListener? = null,
) : IDJXDramaListener() {
    /**
     * Only logs and resolves the view; no event is sent for this callback.
     */
    override fun createCustomView(dramaGroup: ViewGroup?, para: MutableMap<String, Any>?): View? {
        Log.d("MY_TAG_TAG", "createCustomView: ${para}")
        // The wrapped listener's view wins; super is asked only when there is no listener or it
        // returns null.
        return listener?.createCustomView(dramaGroup, para) ?: super.createCustomView(
            dramaGroup,
            para
        )
    }

    override fun onDJXClose() {
        // Super runs before the log and the delegate, so base behaviour happens first even if a
        // later step throws.
        super.onDJXClose()
        Log.d("MY_TAG_TAG", "onDJXClose: ")

        // With no wrapped listener this is skipped, but the event below is still sent.
        listener?.onDJXClose()
        // A new read-only map is built on each call; it holds only fixed strings and none of the
        // callback arguments.
        val eventData = mapOf<String, Any>(
            "eventType" to "dramaDetailActivityEvent",
            "callbackType" to "dramaListenerCallback",
            "method" to "onDJXClose"
        )
        AdEventPlugin.sender.send(eventData)
    }

    /**
     * The page index and drama info reach logcat only; the event carries just the method name.
     */
    override fun onDJXPageChange(index: Int, dramaInfo: MutableMap<String, Any>?) {
        super.onDJXPageChange(index, dramaInfo)
        Log.d("MY_TAG_TAG", "onDJXPageChange: ${index}, ${dramaInfo}")

        listener?.onDJXPageChange(index, dramaInfo)
        val eventData = mapOf<String, Any>(
            "eventType" to "dramaDetailActivityEvent",
            "callbackType" to "dramaListenerCallback",
            "method" to "onDJXPageChange"
        )
        AdEventPlugin.sender.send(eventData)
    }

    /**
     * A null message or extra map is logged as the text null.
     */
    override fun onDJXRequestFail(errorCode: Int, errorMsg: String?, extraInfo: MutableMap<String, Any>?) {
        super.onDJXRequestFail(errorCode, errorMsg, extraInfo)
        Log.d("MY_TAG_TAG", "onDJXRequestFail: ${errorCode}, ${errorMsg}, ${extraInfo}")

        listener?.onDJXRequestFail(errorCode, errorMsg, extraInfo)
        // The error code and message are left out of the event, so receivers of AdEventPlugin
        // events cannot tell one failure from another.
        val eventData = mapOf<String, Any>(
            "eventType" to "dramaDetailActivityEvent",
            "callbackType" to "dramaListenerCallback",
            "method" to "onDJXRequestFail"
        )
        AdEventPlugin.sender.send(eventData)
    }

    override fun onDJXRequestStart(para: MutableMap<String, Any>?) {
        super.onDJXRequestStart(para)
        Log.d("MY_TAG_TAG", "onDJXRequestStart: ${para}")

        listener?.onDJXRequestStart(para)
        val eventData = mapOf<String, Any>(
            "eventType" to "dramaDetailActivityEvent",
            "callbackType" to "dramaListenerCallback",
            "method" to "onDJXRequestStart"
        )
        AdEventPlugin.sender.send(eventData)
    }

    /**
     * The whole episode list is turned into text for the log, so the line grows with the size of
     * the list.
     */
    override fun onDJXRequestSuccess(drama: MutableList<MutableMap<String, Any>>?) {
        super.onDJXRequestSuccess(drama)
        Log.d("MY_TAG_TAG", "onDJXRequestSuccess: ${drama}")

        listener?.onDJXRequestSuccess(drama)
        val eventData = mapOf<String, Any>(
            "eventType" to "dramaDetailActivityEvent",
            "callbackType" to "dramaListenerCallback",
            "method" to "onDJXRequestSuccess"
        )
        AdEventPlugin.sender.send(eventData)
    }

    /**
     * The progress value is logged as received, without any unit conversion.
     */
    override fun onDJXSeekTo(index: Int, progress: Long) {
        super.onDJXSeekTo(index, progress)
        Log.d("MY_TAG_TAG", "onDJXSeekTo: ${index}, ${progress}")

        listener?.onDJXSeekTo(index, progress)
        val eventData = mapOf<String, Any>(
            "eventType" to "dramaDetailActivityEvent",
            "callbackType" to "dramaListenerCallback",
            "method" to "onDJXSeekTo"
        )
        AdEventPlugin.sender.send(eventData)
    }

    /**
     * Completion, continue, over, pause and play all follow the same super, log, delegate, send
     * order, differing only in the method name.
     */
    override fun onDJXVideoCompletion(para: MutableMap<String, Any>?) {
        super.onDJXVideoCompletion(para)
        Log.d("MY_TAG_TAG", "onDJXVideoCompletion: ${para}")

        listener?.onDJXVideoCompletion(para)
        val eventData = mapOf<String, Any>(
            "eventType" to "dramaDetailActivityEvent",
            "callbackType" to "dramaListenerCallback",
            "method" to "onDJXVideoCompletion"
        )
        AdEventPlugin.sender.send(eventData)
    }

    override fun onDJXVideoContinue(para: MutableMap<String, Any>?) {
        super.onDJXVideoContinue(para)
        Log.d("MY_TAG_TAG", "onDJXVideoContinue: ${para}")

        listener?.onDJXVideoContinue(para)
        val eventData = mapOf<String, Any>(
            "eventType" to "dramaDetailActivityEvent",
            "callbackType" to "dramaListenerCallback",
            "method" to "onDJXVideoContinue"
        )
        AdEventPlugin.sender.send(eventData)
    }

    override fun onDJXVideoOver(para: MutableMap<String, Any>?) {
        super.onDJXVideoOver(para)
        Log.d("MY_TAG_TAG", "onDJXVideoOver: ${para}")

        listener?.onDJXVideoOver(para)
        val eventData = mapOf<String, Any>(
            "eventType" to "dramaDetailActivityEvent",
            "callbackType" to "dramaListenerCallback",
            "method" to "onDJXVideoOver"
        )
        AdEventPlugin.sender.send(eventData)
    }

    override fun onDJXVideoPause(para: MutableMap<String, Any>?) {
        super.onDJXVideoPause(para)
        Log.d("MY_TAG_TAG", "onDJXVideoPause: ${para}")

        listener?.onDJXVideoPause(para)
        val eventData = mapOf<String, Any>(
            "eventType" to "dramaDetailActivityEvent",
            "callbackType" to "dramaListenerCallback",
            "method" to "onDJXVideoPause"
        )
        AdEventPlugin.sender.send(eventData)
    }

    override fun onDJXVideoPlay(para: MutableMap<String, Any>?) {
        super.onDJXVideoPlay(para)
        Log.d("MY_TAG_TAG", "onDJXVideoPlay: ${para}")

        listener?.onDJXVideoPlay(para)
        val eventData = mapOf<String, Any>(
            "eventType" to "dramaDetailActivityEvent",
            "callbackType" to "dramaListenerCallback",
            "method" to "onDJXVideoPlay"
        )
        AdEventPlugin.sender.send(eventData)
    }

    /**
     * Gallery click and show events are reported through the same event type as the playback
     * callbacks, so receivers must look at the method key to tell them apart.
     */
    override fun onDramaGalleryClick(para: MutableMap<String, Any>?) {
        super.onDramaGalleryClick(para)
        Log.d("MY_TAG_TAG", "onDramaGalleryClick: ${para}")

        listener?.onDramaGalleryClick(para)
        val eventData = mapOf<String, Any>(
            "eventType" to "dramaDetailActivityEvent",
            "callbackType" to "dramaListenerCallback",
            "method" to "onDramaGalleryClick"
        )
        AdEventPlugin.sender.send(eventData)
    }

    override fun onDramaGalleryShow(para: MutableMap<String, Any>?) {
        super.onDramaGalleryShow(para)
        Log.d("MY_TAG_TAG", "onDramaGalleryShow: ${para}")

        listener?.onDramaGalleryShow(para)
        val eventData = mapOf<String, Any>(
            "eventType" to "dramaDetailActivityEvent",
            "callbackType" to "dramaListenerCallback",
            "method" to "onDramaGalleryShow"
        )
        AdEventPlugin.sender.send(eventData)
    }

    /**
     * Switching dramas is reported like any other callback; nothing in this class resets state,
     * since it keeps none apart from the wrapped listener.
     */
    override fun onDramaSwitch(para: MutableMap<String, Any>?) {
        super.onDramaSwitch(para)
        Log.d("MY_TAG_TAG", "onDramaSwitch: ${para}")

        listener?.onDramaSwitch(para)
        val eventData = mapOf<String, Any>(
            "eventType" to "dramaDetailActivityEvent",
            "callbackType" to "dramaListenerCallback",
            "method" to "onDramaSwitch"
        )
        AdEventPlugin.sender.send(eventData)
    }

    /**
     * Duration changes are neither logged nor reported, only forwarded.
     */
    override fun onDurationChange(duration: Long) {
        super.onDurationChange(duration)

        listener?.onDurationChange(duration)
    }

    /**
     * The params map is logged but left out of the event.
     */
    override fun onRewardDialogShow(params: MutableMap<String, Any>?) {
        super.onRewardDialogShow(params)
        Log.d("MY_TAG_TAG", "onRewardDialogShow: ${params}")

        listener?.onRewardDialogShow(params)
        val eventData = mapOf<String, Any>(
            "eventType" to "dramaDetailActivityEvent",
            "callbackType" to "dramaListenerCallback",
            "method" to "onRewardDialogShow"
        )
        AdEventPlugin.sender.send(eventData)
    }

    /**
     * The action string goes only to the log; receivers of the event cannot see which dialog
     * action was taken.
     */
    override fun onUnlockDialogAction(action: String?, params: MutableMap<String, Any>?) {
        super.onUnlockDialogAction(action, params)
        Log.d("MY_TAG_TAG", "onUnlockDialogAction: ${action}, ${params}")

        listener?.onUnlockDialogAction(action, params)
        val eventData = mapOf<String, Any>(
            "eventType" to "dramaDetailActivityEvent",
            "callbackType" to "dramaListenerCallback",
            "method" to "onUnlockDialogAction"
        )
        AdEventPlugin.sender.send(eventData)
    }
}
