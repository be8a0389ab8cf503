/*
 * Opens one method channel on the given messenger and name at construction; the property and
 * channel() both return that same channel.
 */
package platformview

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

/**
 * Base of the platform views that talk to Dart over their own method channel, opened on the
 * messenger under the given name.
 */
open class ChannelPlatformView(messenger: BinaryMessenger, channel: String) {
    val methodChannel: MethodChannel = MethodChannel(messenger, channel)

    fun channel(): MethodChannel = methodChannel
}
