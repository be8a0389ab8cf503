/*
 * Creates a VideoDrawView for each platform view Flutter requests, passing the stored activity and
 * messenger rather than the given context. Args, decoded by StandardMessageCodec, are cast to a
 * map.
 */
package contentview

import android.app.Activity
import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class VideoDrawViewFactory(private val messenger: BinaryMessenger, private val activity: Activity) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    @Suppress("UNCHECKED_CAST")
    override fun create(context: Context?, viewId: Int, args: Any?): PlatformView {
        return VideoDrawView(activity, messenger, viewId, args as Map<String?, Any?>)
    }
}
