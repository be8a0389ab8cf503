/*
 * Registers the trusted-device channel on the Flutter engine's binary messenger once the engine is
 * configured, and passes this activity along with it.
 */
package com.example.flutter_ad_project

import app.trusteddevice.TrustedDeviceChannelRegistrar
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine

class MainActivity : FlutterFragmentActivity() {
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        TrustedDeviceChannelRegistrar.register(flutterEngine.dartExecutor.binaryMessenger, this)
    }
}
