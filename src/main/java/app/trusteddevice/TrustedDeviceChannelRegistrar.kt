/*
 * Sets up the trusted-device method channel on the given messenger and attaches a handler that
 * carries the context.
 */
package app.trusteddevice

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

object TrustedDeviceChannelRegistrar {
    fun register(messenger: BinaryMessenger, context: Context) {
        val channel = MethodChannel(messenger, "palestine_trusted_device")
        // apply sets the context before the handler is attached to the channel.
        channel.setMethodCallHandler(TrustedDeviceMethodHandler().apply { setContext(context) })
    }
}
