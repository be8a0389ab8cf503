/*
 * Entry point of the Flutter plugin: it binds the "flutter_content_ks" method channel and routes
 * "initSDK" to SdkInitializer and "requestAllDramaByRecommend" to TubeRequestHandler. Any other
 * method is answered as not implemented. Attaching to the engine also starts EventStreamPlugin and
 * stores the binding. onAttachedToActivity later needs that binding to register platform views, so
 * engine attachment has to come before activity attachment.
 */
package prinovel

import android.app.Activity
import android.app.Application
import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class KsFlutterPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

    private var pluginBinding: FlutterPlugin.FlutterPluginBinding? = null

    private lateinit var channel: MethodChannel

    private var appContext: Context? = null

    private var activity: Activity? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "flutter_content_ks")
        channel.setMethodCallHandler(this)
        appContext = flutterPluginBinding.applicationContext
        pluginBinding = flutterPluginBinding

        // A throwaway instance is enough, because EventStreamPlugin keeps its state in its
        // companion object.
        EventStreamPlugin().onAttachedToEngine(flutterPluginBinding)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // appContext is cast to Application for both handlers; a context that is not an
        // Application would throw.
        if (call.method == "initSDK") {
            // 分发到SDK初始化处理器
            SdkInitializer.getInstance().initSdk(appContext as Application, call, result)
        } else if (call.method == "requestAllDramaByRecommend") {
            // 分发到微剧请求处理器
            TubeRequestHandler.handleRecommendRequest(appContext as Application?, call, result)
        } else {
            result.notImplemented()
        }
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // pluginBinding is set in onAttachedToEngine; if it were still null, the !! on the next
        // call would throw.
        activity = binding.activity

        // 注册PlatformView
        PlatformViewRegistrar.registerViewFactories(pluginBinding!!, activity!!)
    }

    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        // A fresh instance still clears the shared companion state that was set up at attach.
        EventStreamPlugin().onDetachedFromEngine(binding)
    }
}
