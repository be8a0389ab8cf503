/*
 * Opens the Flutter event channel "com.content.ks/event" and keeps the sink Flutter provides while
 * a listener is active. The channel, sink and context live in the companion object, so every
 * instance shares them. Detaching from the engine or cancelling the stream clears the sink.
 */
package prinovel

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel

class EventStreamPlugin : FlutterPlugin, EventChannel.StreamHandler {
    companion object {
        private var channel: EventChannel? = null
        private var eventSink: EventChannel.EventSink? = null

        private var appContext: Context? = null
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = EventChannel(binding.binaryMessenger, "com.content.ks/event")
        channel!!.setStreamHandler(this)
        appContext = binding.applicationContext
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setStreamHandler(null)
        channel = null
        eventSink = null
    }

    override fun onListen(arguments: Any?, eventSink: EventChannel.EventSink?) {
        // This writes the companion's shared field, because the parameter shadows its name.
        EventStreamPlugin.eventSink = eventSink
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null
    }
}
