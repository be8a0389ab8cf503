/*
 * Streams ad events from native code to Flutter over an event channel. Attaching to the engine
 * creates the channel, Flutter's listen and cancel set and clear the sink, and send forwards each
 * map through the current sink.
 */
package app.valvabex

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel

/**
 * 广告事件插件
 */
class AdEventPlugin : FlutterPlugin, EventChannel.StreamHandler {
    /**
     * 广告事件发送器单例
     */
    companion object AdEventSender {
        /**
         * These live in the companion, so send can be called from anywhere without a plugin
         * instance.
         */
        private var channel: EventChannel? = null
        private var eventSink: EventChannel.EventSink? = null
        private var appContext: Context? = null
        val sender get() = this

        fun send(content: Map<String, Any?>) {
            // The event is dropped without error when no listener has subscribed or after cancel.
            eventSink?.success(content)
        }
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = EventChannel(binding.binaryMessenger, "com.example.flutter_pangrowth/adevent").also {
            it.setStreamHandler(this)
        }
        appContext = binding.applicationContext
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setStreamHandler(null)
        channel = null
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        eventSink = events
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null
    }
}
