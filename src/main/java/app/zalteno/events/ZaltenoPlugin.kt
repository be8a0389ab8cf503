/*
 * Routes calls on the flutter_zalteno_plugin method channel to static helpers for device
 * identifiers, location and system info, and brings up both event plugins with it. Engine attach
 * stores the application context and opens the channel. The activity callbacks keep the activity
 * field current, and only forceGetPackageList uses that field, so that call can receive null while
 * no activity is attached.
 */
package app.zalteno.events

import android.app.Activity
import android.app.Application
import android.content.Context
import deviceid.DeviceIdHelper
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import location.LocationMethodHandler
import app.device.SystemInfoHelper

class ZaltenoPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    private lateinit var channel: MethodChannel
    /**
     * Set in onAttachedToEngine from the engine binding. Every dispatch below casts it to
     * Application, so it must be the Application instance before any call arrives.
     */
    private var appContext: Context? = null
    /**
     * Set on attach and reattach, and cleared on both detach callbacks, so it stays null during a
     * configuration change until reattach.
     */
    private var activity: Activity? = null
    private var binding: FlutterPluginBinding? = null

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    /**
     * Opens the method channel, then attaches both event plugins to the same messenger, so all
     * three channels follow this engine's lifetime.
     */
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "flutter_zalteno_plugin")
        channel.setMethodCallHandler(this)
        appContext = flutterPluginBinding.applicationContext
        this.binding = flutterPluginBinding

        // The event plugins keep their state in companion objects, so these instances need not be
        // kept for their channels to stay open.
        ZaltenoEventPlugin().onAttachedToEngine(flutterPluginBinding)
        ZaltenoAppEventPlugin().onAttachedToEngine(flutterPluginBinding)
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        // Fresh instances are enough to detach, because onDetachedFromEngine only touches
        // companion state. It clears the stream handler and drops the sink, after which send does
        // nothing.
        ZaltenoEventPlugin().onDetachedFromEngine(binding)
        ZaltenoAppEventPlugin().onDetachedFromEngine(binding)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Dispatch is by exact method name. Each branch passes result to a helper, which then has
        // to reply. A name matching no branch answers notImplemented, which Dart sees as a
        // MissingPluginException.
        if (call.method == "registerOAIDSdk") {
            // If appContext is still null, this cast throws before the helper runs.
            DeviceIdHelper.registerOaid(appContext as Application, call, result)
        } else if (call.method == "getIMEI") {
            DeviceIdHelper.getImei(appContext as Application, call, result)
        } else if (call.method == "getAndroidID") {
            DeviceIdHelper.getAndroidId(appContext as Application, call, result)
        } else if (call.method == "getPseudoID") {
            DeviceIdHelper.getPseudoId(appContext as Application, call, result)
        } else if (call.method == "getGUID") {
            DeviceIdHelper.getGuid(appContext as Application, call, result)
        } else if (call.method == "supportedOAID") {
            DeviceIdHelper.supportedOaid(appContext as Application, call, result)
        } else if (call.method == "getOAIDSync") {
            DeviceIdHelper.getOaidSync(appContext as Application, call, result)
        } else if (call.method == "getOAIDAsync") {
            DeviceIdHelper.getOaidAsync(appContext as Application, call, result)
        } else if (call.method == "initBaiduMapClient") {
            LocationMethodHandler.initialize(appContext as Application, call, result)
        } else if (call.method == "unregisterBaiduMapLocationListener") {
            LocationMethodHandler.unregisterListener(appContext as Application, call, result)
        } else if (call.method == "isBaiduMapLocationStarted") {
            LocationMethodHandler.isStarted(appContext as Application, call, result)
        } else if (call.method == "startBaiduMapLocation") {
            LocationMethodHandler.requestLocation(appContext as Application, call, result)
        } else if (call.method == "stopBaiduMapLocation") {
            LocationMethodHandler.stopLocation(appContext as Application, call, result)
        } else if (call.method == "queryAllServices") {
            SystemInfoHelper.queryAllServices(appContext as Application, call, result)
        } else if (call.method == "queryServicesByPackageName") {
            SystemInfoHelper.queryServicesByPackageName(appContext as Application, call, result)
        } else if (call.method == "getApkHash") {
            SystemInfoHelper.getApkHash(appContext as Application, call, result)
        } else if (call.method == "isAccessibilityEnabled") {
            SystemInfoHelper.isAccessibilityEnabled(appContext as Application, call, result)
        } else if (call.method == "isWifiProxy") {
            SystemInfoHelper.isWifiProxy(appContext as Application, call, result)
        } else if (call.method == "hasSim") {
            SystemInfoHelper.hasSim(appContext as Application, call, result)
        } else if (call.method == "forceGetPackageList") {
            // This is the only branch that passes activity, which may be null between detach and
            // reattach; the helper receives it as it is.
            SystemInfoHelper.forceGetPackageList(appContext as Application, activity, call, result)
        } else if (call.method == "isServiceEnabled") {
            SystemInfoHelper.isServiceEnabled(appContext as Application, call, result)
        } else if (call.method == "openFile") {
            SystemInfoHelper.openFile(appContext as Application, call, result)
        }
        else {
            result.notImplemented()
        }
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        // Restores the activity after a configuration change, pairing with
        // onDetachedFromActivityForConfigChanges.
        activity = binding.activity
    }
}
