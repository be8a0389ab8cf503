package prinovel

import android.util.Log
import com.kwad.sdk.api.KsInitCallback
import io.flutter.plugin.common.MethodChannel

/**
 * Answers the Flutter call with true or false; a failed start is sent as success(false), never as
 * error.
 */
class SdkInitCallback(private val result: MethodChannel.Result) : KsInitCallback {
    override fun onFail(errorCode: Int, errorMsg: String?) {
        Log.d("content_ks", "onFail $errorCode $errorMsg")
        result.success(false) // Callback to Flutter if init failed
    }

    override fun onSuccess() {
        Log.d("content_ks", "onSuccess")
        result.success(true) // Callback to Flutter if successfully started
    }
}
