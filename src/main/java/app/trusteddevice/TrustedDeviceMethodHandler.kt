package app.trusteddevice

import android.content.Context
import android.os.Build
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File

/**
 * A device is trusted unless it shows root (an su binary) or is an emulator.
 */
class TrustedDeviceMethodHandler : MethodChannel.MethodCallHandler {
    private var context: Context? = null

    fun setContext(context: Context) {
        this.context = context
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "isTrustedDevice") {
            result.success(!isRooted() && !isEmulator())
        } else {
            result.notImplemented()
        }
    }

    private fun isRooted(): Boolean =
        listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su")
            .any { File(it).exists() }

    private fun isEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
            Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
}
