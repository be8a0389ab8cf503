package app.valvabex

import android.app.Activity
import android.app.Application
import android.content.Context
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXWidgetFactory
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.params.DJXWidgetDramaCardParams
import com.example.flutter_pangrowth.drama.pages.DramaDetailActivity
import com.example.flutter_pangrowth.drama.pages.DramaDrawActivity
import config.DetailConfig
import config.DrawParams
import fentavia.FentaViaViewFactory
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * The flutter_pangrowth plugin: content SDK start, video pages, drama detail with its unlock
 * flow, draw feed and the drama card view. One instance per process, see getInstance.
 */
class DramaPlugin private constructor() : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

    companion object {
        private val instance = DramaPlugin()

        @JvmStatic
        fun getInstance(): DramaPlugin = instance
    }

    private var pluginBinding: FlutterPlugin.FlutterPluginBinding? = null
    private lateinit var channel: MethodChannel
    private var appContext: Context? = null
    private var activity: Activity? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "flutter_pangrowth")
        channel.setMethodCallHandler(this)
        appContext = flutterPluginBinding.applicationContext
        pluginBinding = flutterPluginBinding

        AdEventPlugin().onAttachedToEngine(flutterPluginBinding)
    }

    /** Loads the drama card that FentaViaView shows. */
    fun loadDramaCard(params: DJXWidgetDramaCardParams, dramaId: Int, callback: IDJXWidgetFactory.Callback) {
        DJXSdk.factory().loadDramaCard(params, dramaId.toLong(), callback)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            // initSdk answers itself, true once the SDK has started.
            "initSdk" -> ShortDramaLauncher.initSdk(appContext as Application?, call, result)
            "startDrawVideo" -> ShortDramaLauncher.startDrawVideo(activity, call).also { result.success(null) }
            "startGridVideo" -> ShortDramaLauncher.startGridVideo(activity, call).also { result.success(null) }
            "startNewsTabOne" -> ShortDramaLauncher.startNewsTabOne(activity, call).also { result.success(null) }
            "startNewsTabs" -> ShortDramaLauncher.startNewsTabs(activity, call).also { result.success(null) }
            "startUserCenter" -> ShortDramaLauncher.startUserCenter(activity, call).also { result.success(null) }
            "startDetail" -> {
                val dramaId = (call.argument<Number>("dramaId") ?: 0).toLong()
                DramaDetailActivity.startDetail(
                    activity,
                    drama = DJXDrama(dramaId, (call.argument<Number>("index") ?: 1).toInt()),
                    groupId = (call.argument<Number>("groupId") ?: -1).toLong(),
                    playDuration = (call.argument<Number>("playDuration") ?: 0).toInt(),
                    detailConfig = DetailConfig(call.argument<Map<String, Any?>>("detailConfig") ?: emptyMap()),
                )
                result.success(null)
            }
            "startDraw" -> {
                DramaDrawActivity.startDraw(
                    activity,
                    call.argument<Boolean>("isCustomDetail") ?: false,
                    DrawParams(call.argument<Map<String, Any?>>("drawParams") ?: emptyMap()),
                    DetailConfig(call.argument<Map<String, Any?>>("detailConfig") ?: emptyMap()),
                )
                result.success(null)
            }
            "notifyAdShown" -> DramaDetailActivity.notifyAdShown(call.argument<String>("msg")).also { result.success(null) }
            "notifyRewardVerify" -> DramaDetailActivity.notifyRewardVerify(call.argument<Boolean>("success") ?: false).also { result.success(null) }
            "completeUnlockFlow" -> DramaDetailActivity.completeUnlockFlow().also { result.success(null) }
            else -> result.notImplemented()
        }
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
        pluginBinding!!.platformViewRegistry.registerViewFactory(
            "com.example.flutter_pangrowth/FentaViaView",
            FentaViaViewFactory(pluginBinding!!.binaryMessenger, activity!!)
        )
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
    }
}
