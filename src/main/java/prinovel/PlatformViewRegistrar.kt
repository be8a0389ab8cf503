/*
 * Registers two native platform view factories, keyed "com.content.ks/DramaDetailView" and
 * "com.content.ks/VideoDrawView". Each factory is built with the engine messenger and the given
 * Activity. KsFlutterPlugin calls this from onAttachedToActivity.
 */
package prinovel

import android.app.Activity
import app.drama.view.DramaDetailViewFactory
import contentview.VideoDrawViewFactory
import io.flutter.embedding.engine.plugins.FlutterPlugin

/**
 * PlatformView注册器。
 * 负责注册快手原生PlatformView供Flutter使用。
 */
object PlatformViewRegistrar {

    /**
     * 注册PlatformViewFactory
     *
     * @param binding   FlutterPluginBinding
     * @param activity  当前Activity
     */
    fun registerViewFactories(
        binding: FlutterPlugin.FlutterPluginBinding,
        activity: Activity
    ) {
        // 注册短剧详情视图
        binding.platformViewRegistry.registerViewFactory(
            "com.content.ks/DramaDetailView",
            DramaDetailViewFactory(binding.binaryMessenger, activity)
        )

        // The Dart side must use this exact view-type string to create the view.
        binding.platformViewRegistry.registerViewFactory(
            "com.content.ks/VideoDrawView",
            VideoDrawViewFactory(binding.binaryMessenger, activity)
        )
    }
}
