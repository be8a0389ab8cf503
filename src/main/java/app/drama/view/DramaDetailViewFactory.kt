/*
 * Builds one DramaDetailView per platform view request, using the stored activity and messenger
 * instead of the context Flutter passes in.
 */
package app.drama.view

import android.app.Activity
import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class DramaDetailViewFactory(private val messenger: BinaryMessenger, private val activity: Activity) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, id: Int, args: Any?): PlatformView {
        // Creation args must be a map; null or any other type makes the cast throw.
        val creationParams = args as Map<String, Any>
        return DramaDetailView(activity, messenger, id, creationParams)
    }
}
