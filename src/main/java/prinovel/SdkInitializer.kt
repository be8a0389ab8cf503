/*
 * Starts KsAdSDK from the "initSDK" arguments sent by Flutter, using one lazily built shared
 * instance. The Flutter result is not answered here. It is handed to SdkInitCallback, which
 * replies true on success or false on failure.
 */
package prinovel

import android.app.Application
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.SdkConfig
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * SDK初始化器。
 * 负责初始化 KsAdSDK。
 */
class SdkInitializer private constructor() {

    companion object {
        fun getInstance(): SdkInitializer {
            return sharedInstance
        }

        /**
         * SYNCHRONIZED makes concurrent first calls to getInstance build only one instance.
         */
        private val sharedInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SdkInitializer()
        }
    }

    /**
     * 将快手初始化交给 KsAdSDK 进行。
     *
     * @param context  应用程序上下文
     * @param call     Flutter方法调用
     * @param result   返回结果通道
     */
    fun initSdk(context: Application, call: MethodCall, result: MethodChannel.Result) {
        // Missing arguments fall back to these values: debug off, empty appId, null appName and
        // notification on.
        val enableDebug: Boolean = call.argument<Boolean>("enableDebug") ?: false
        val appId: String = call.argument<String>("appId") ?: ""
        val appName: String? = call.argument<String>("appName")
        val showNotification: Boolean = call.argument<Boolean>("showNotification") ?: true

        KsAdSDK.init(
            context,
            SdkConfig.Builder()
                .debug(enableDebug)
                .appId(appId)
                .appName(appName)
                .showNotification(showNotification)
                .setStartCallback(SdkInitCallback(result))
                .build()
        )
        // start() follows init, after the config and its start callback have been registered.
        KsAdSDK.start()
    }
}
