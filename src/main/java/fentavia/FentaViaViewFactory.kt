/*
 * Builds one FentaViaView for each platform-view request, passing on the stored activity and
 * messenger.
 */
package fentavia

import android.app.Activity
import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class FentaViaViewFactory(
    private val messenger: BinaryMessenger,
    private val activity: Activity
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context?, viewId: Int, args: Any?): PlatformView {
        // The arguments arrive decoded by StandardMessageCodec. Null arguments make the !! throw.
        val creationParams = args as Map<String, Any?>?
        return FentaViaView(activity, messenger, viewId, creationParams!!)
    }
}
