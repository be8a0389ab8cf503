/*
 * Exposes the DPSdk widget factory through one lazily built instance and starts the SDK from
 * Flutter arguments. The create methods return a widget, or null, directly. The load methods pass
 * the caller's callback straight to the factory. initSdk reads three arguments, initialises DPSdk
 * with luck features turned off, then answers the Flutter result once, either at once or from the
 * start callback.
 */
package app.valvabex

import android.app.Application
import android.util.Log

import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPSdkConfig
import com.bytedance.sdk.dp.DPWidgetBannerParams
import com.bytedance.sdk.dp.DPWidgetBubbleParams
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.DPWidgetGridParams
import com.bytedance.sdk.dp.DPWidgetNewsParams
import com.bytedance.sdk.dp.DPWidgetTextChainParams
import com.bytedance.sdk.dp.DPWidgetVideoCardParams
import com.bytedance.sdk.dp.DPWidgetVideoSingleCardParams
import com.bytedance.sdk.dp.IDPWidget
import com.bytedance.sdk.dp.IDPWidgetFactory

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

class ShortDramaSdk private constructor() {

    companion object {
        /**
         * SYNCHRONIZED makes the first access from any thread build the single instance, and every
         * later access returns that same object.
         */
        private val instanceLazy: Lazy<ShortDramaSdk> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ShortDramaSdk() }
        val instance: ShortDramaSdk
            get() = instanceLazy.value
    }

    /**
     * A getter with no backing field, so each widget call asks DPSdk.factory() again rather than
     * holding a stored factory.
     */
    private val factory: IDPWidgetFactory
        get() = DPSdk.factory()

    fun createDrawWidget(params: DPWidgetDrawParams): IDPWidget? = factory.createDraw(params)
    fun createGridWidget(params: DPWidgetGridParams): IDPWidget? = factory.createGrid(params)
    fun createNewsOneTabWidget(params: DPWidgetNewsParams): IDPWidget? = factory.createNewsOneTab(params)
    fun createNewsTabsWidget(params: DPWidgetNewsParams): IDPWidget? = factory.createNewsTabs(params)

    fun loadBannerWidget(params: DPWidgetBannerParams, callback: IDPWidgetFactory.Callback) = factory.loadBanner(params, callback)
    fun loadBubbleWidget(params: DPWidgetBubbleParams, callback: IDPWidgetFactory.Callback) = factory.loadBubble(params, callback)

    fun loadVideoSingleCardWidget(params: DPWidgetVideoSingleCardParams, callback: IDPWidgetFactory.Callback) = factory.loadVideoSingleCard(params, callback)
    fun loadVideoSingleCard4NewsWidget(params: DPWidgetVideoSingleCardParams, callback: IDPWidgetFactory.Callback) = factory.loadVideoSingleCard4News(params, callback)

    /**
     * Delegates to loadCustomVideoCard, not to a method named after this one.
     */
    fun loadVideoCardWidget(params: DPWidgetVideoCardParams, callback: IDPWidgetFactory.Callback) = factory.loadCustomVideoCard(params, callback)
    fun loadTextChainWidget(params: DPWidgetTextChainParams, callback: IDPWidgetFactory.Callback) = factory.loadTextChain(params, callback)

    fun initSdk(context: Application, call: MethodCall, result: MethodChannel.Result){
        Log.d("MY_TAG_TAG", "小视频 initSDK")

        // Each argument is cast to a non-null type, so a missing or null value throws here, before
        // DPSdk.init runs, and result is not answered.
        val configFileName = call.argument<String>("configFileName") as String
        val isNewUser = call.argument<Boolean>("isNewUser") as Boolean
        val debug = call.argument<Boolean>("debug") as Boolean

        DPSdk.init(
            context, configFileName, DPSdkConfig.Builder()
                .newUser(isNewUser)
                .debug(debug)
                .luckConfig(
                    DPSdkConfig.LuckConfig()
                        .application(context)
                        .enableLuck(false)
                )
                .build()
        )

        // Start the Pangrowth SDK.
        // 启动穿山甲 SDK。
        if (DPSdk.isStartSuccess()) {
            // The SDK has already started, so start is not called again and the Flutter side gets
            // true right away.
            result.success(true)
        } else {
            DPSdk.start { success, msg ->
                Log.d("MY_TAG_TAG", "短剧SDK初始化 --- $msg --- $success")
                // The result is answered from the start callback with its success flag, and msg
                // only goes to the log.
                result.success(success)
            }
        }
    }
}
