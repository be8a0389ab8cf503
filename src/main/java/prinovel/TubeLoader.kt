/*
 * Requests a page of tubes from KsAdSDK and replies to Flutter with a map. Every outcome goes
 * through result.success: a converted list gives code 1 with data, a missing list gives code 0,
 * and an SDK error gives its error code and message. requestTubes starts the load, and the
 * listener routes back through notifySuccess or notifyError into the private reply methods. result
 * may be null, and then nothing is sent.
 */
package prinovel

import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsTubePage
import com.kwad.sdk.api.tube.KSTubeChannelData
import com.kwad.sdk.api.tube.KSTubeParam
import com.kwad.sdk.api.tube.request.KSTubeLoadListener
import com.kwad.sdk.api.tube.request.KSTubeResult
import io.flutter.plugin.common.MethodChannel
import json.TubeListConverter

class TubeLoader private constructor() {

    companion object {
        private val sharedInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TubeLoader()
        }

        fun getInstance(): TubeLoader {
            return sharedInstance
        }
    }

    fun requestTubes(result: MethodChannel.Result?, page: Int, count: Int, adId: Long) {

        // The scene always uses this fixed position id; adId is not used here.
        val scene: KsScene = KsScene.Builder(90009005L).build()
        val tubeParam: KSTubeParam = KSTubeParam.obtain()
        val tubePage: KsTubePage = KsAdSDK.getLoadManager().loadTubePage(scene, tubeParam)
        // The reply comes later, inside the listener, not when requestTube returns.
        tubePage.requestTube(page, count, object : KSTubeLoadListener {
            override fun onSuccess(data: KSTubeResult?) {
                // A null data gives a null list, which replyTubeList answers with code 0.
                notifySuccess(this@TubeLoader, result, data?.tubeList)
            }

            override fun onError(error: Int, message: String?) {
                notifyError(this@TubeLoader, result, error, message)
            }
        })
    }

    fun notifySuccess(
        loader: TubeLoader, result: MethodChannel.Result?,
        list: List<KSTubeChannelData>?
    ) {
        loader.replyTubeList(result, list)
    }

    fun notifyError(
        loader: TubeLoader,
        result: MethodChannel.Result?,
        error: Int?,
        message: String?
    ) {
        loader.replyError(result, error, message)
    }

    private fun replyError(result: MethodChannel.Result?, code: Int?, msg: String?) {
        // A null code becomes 0 and a null message becomes an empty string.
        result?.success(mapOf(
            "code" to (code ?: 0),
            "msg" to (msg ?: ""),
        ))
    }

    private fun replyTubeList(
        result: MethodChannel.Result?,
        list: List<KSTubeChannelData>?,
    ) {
        if (list != null) {
            // The list is converted twice: first into TubeListConverter's own value, then through
            // toJsonValue into what is sent as data.
            val listValue = TubeListConverter.fromList(list)
            val data = TubeListConverter.toJsonValue(listValue)
            result?.success(mapOf(
                "code" to 1,
                "data" to data,
                "msg" to "success"
            ))
        } else {
            result?.success(mapOf(
                "code" to 0,
                "msg" to "null"
            ))
        }

    }


}
