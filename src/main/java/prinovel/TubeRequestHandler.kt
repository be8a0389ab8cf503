/*
 * Reads the paging arguments of a recommend request and passes them to the shared TubeLoader.
 */
package prinovel

import android.app.Application
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 微剧请求处理器。
 * 负责与微剧相关的方法调用。
 */
object TubeRequestHandler {

    /**
     * 处理推荐请求。
     *
     * @param call   Flutter方法调用
     * @param result 返回结果通道
     */
    fun handleRecommendRequest(application: Application?, call: MethodCall, result: MethodChannel.Result) {
        val page: Int? = call.argument("page")
        val count: Int? = call.argument("count")
        // adId must arrive as a String of digits; otherwise the cast or toLong() throws.
        val adId: String = call.argument<Any>("adId") as String

        TubeLoader.getInstance().requestTubes(result, page ?: 1, count ?: 20, adId.toLong())
    }
}
