/*
 * Has the same lifecycle as the app event plugin but on its own channel name. Because channel and
 * sink live in the companion, every instance's callbacks act on one shared stream. send reaches
 * Dart only while a listener is subscribed.
 */
package app.zalteno.events

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel

class ZaltenoEventPlugin : FlutterPlugin, EventChannel.StreamHandler {
    
    companion object{
        private var channel: EventChannel? = null
        private var sink: EventChannel.EventSink? = null
        private var appContext: Context? = null

        fun send(content: Map<String, Any>){
            sink?.success(content)
        }
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Attaching again replaces the shared channel, so send then reaches only the stream opened
        // by the latest attach.
        channel = EventChannel(binding.binaryMessenger, "com.zalteno.flutter_zalteno_plugin/event")
        channel!!.setStreamHandler(this)
        appContext = binding.applicationContext
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setStreamHandler(null)
        channel = null
        sink = null
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        // The latest subscription's sink wins; onCancel or detach sets it back to null.
        sink = events
    }

    override fun onCancel(arguments: Any?) {
        sink = null
    }
}
