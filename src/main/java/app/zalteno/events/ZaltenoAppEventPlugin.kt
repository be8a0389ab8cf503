/*
 * Pushes maps from native code to Dart over the app event channel. onAttachedToEngine opens the
 * channel, onListen stores the sink Dart supplies, and send forwards content to it. Before a
 * listener subscribes, after onCancel, or after detach, sink is null, so send drops content
 * without error.
 */
package app.zalteno.events

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel

class ZaltenoAppEventPlugin : FlutterPlugin, EventChannel.StreamHandler {
    
    /**
     * Keeps its own static state and a channel name separate from ZaltenoEventPlugin, so the two
     * event streams never mix.
     */
    companion object{
        private var channel: EventChannel? = null
        private var sink: EventChannel.EventSink? = null
        private var appContext: Context? = null

        /**
         * Callable without an instance. Map values must be types the standard codec can encode.
         */
        fun send(content: Map<String, Any>){
            sink?.success(content)
        }
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = EventChannel(binding.binaryMessenger, "com.zalteno.flutter_zalteno_plugin/event/app")
        channel!!.setStreamHandler(this)
        appContext = binding.applicationContext
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setStreamHandler(null)
        channel = null
        sink = null
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        // A new subscription replaces any earlier sink, so only the latest listener receives
        // events.
        sink = events
    }

    override fun onCancel(arguments: Any?) {
        sink = null
    }
}
