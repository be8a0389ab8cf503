/*
 * Checks how the main activity wires its engine: which plugins it adds and in what order, which
 * platform view factories exist after setup, and which handler answers each method channel. The
 * last check inspects the call stack inside the notImplemented callback to prove where the answer
 * came from.
 */
package com.example.flutter_ad_project

import android.os.Looper
import app.valvabex.DramaPlugin
import app.zalteno.events.ZaltenoPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prinovel.KsFlutterPlugin

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Each call builds and sets up a new main activity and returns its engine.
     */
    private fun engine() = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine

    @Test
    fun startRegistersPluginsAndViewFactories() {
        val engine = engine()
        val plugins = engine.plugins.plugins
        // The list is compared in order: KsFlutterPlugin, then ZaltenoPlugin, then DramaPlugin.
        assertEquals(listOf(KsFlutterPlugin::class.java, ZaltenoPlugin::class.java, DramaPlugin::class.java), plugins.map { it.javaClass })
        // The third plugin is the same object DramaPlugin.getInstance returns, so static access
        // and the engine share one instance.
        assertSame(DramaPlugin.getInstance(), plugins[2])
        // The factories are registered when the plugins are attached to the activity.
        for (type in listOf("com.content.ks/DramaDetailView", "com.content.ks/VideoDrawView", "com.example.flutter_pangrowth/FentaViaView")) {
            // The type is passed as the message, so a failure names the missing factory.
            assertNotNull(type, engine.platformViewRegistry.getFactory(type))
        }
    }

    @Test
    fun unknownMethodIsNotImplementedByEachChannelsOwnHandler() {
        val engine = engine()
        // Maps each channel to the class-name prefix of the handler expected to answer it.
        val handlers = mapOf(
            "flutter_content_ks" to "prinovel.KsFlutterPlugin",
            "flutter_zalteno_plugin" to "app.zalteno.events.ZaltenoPlugin",
            "flutter_pangrowth" to "app.valvabex.DramaPlugin",
            "palestine_trusted_device" to "app.trusteddevice.TrustedDeviceMethodHandler",
        )
        for ((channel, handler) in handlers) {
            val replies = mutableListOf<String>()
            // An unknown method name drives each handler down its notImplemented path.
            engine.dartExecutor.call(channel, MethodCall("noSuchMethod", emptyMap<String, Any>()), object : MethodChannel.Result {
                override fun success(result: Any?) { replies += "success" }
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { replies += "error" }
                // A channel without a handler also answers notImplemented: the answer must come from the handler.
                override fun notImplemented() {
                    // A stack frame whose class name starts with the handler's name shows the
                    // handler itself answered; the prefix match also covers its nested and lambda
                    // classes.
                    replies += if (Throwable().stackTrace.any { it.className.startsWith(handler) }) "notImplemented" else "no handler"
                }
            })
            shadowOf(Looper.getMainLooper()).idle()
            // Each channel must answer exactly once, and that answer must be the handler's
            // notImplemented.
            assertEquals(channel, listOf("notImplemented"), replies)
        }
    }
}
