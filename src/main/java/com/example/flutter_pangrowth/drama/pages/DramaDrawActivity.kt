/*
 * Hosts the DJX SDK's draw feed widget in a fragment, configured from the DrawParams and
 * DetailConfig that startDraw stores in companion statics. The isCustomDetail intent extra decides
 * how tapping a drama opens its detail page. When it is true, an enter delegate launches
 * DramaDetailActivity through startDetail; otherwise the SDK's own detail page gets a common-mode
 * DetailConfig. The activity forwards resume and pause to the widget's fragment, and on destroy it
 * destroys the widget.
 */
package com.example.flutter_pangrowth.drama.pages

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams
import com.example.flutter_pangrowth.R
import config.DetailConfig
import config.DrawParams
import app.drama.UnlockListenerWrapper

class DramaDrawActivity : AppCompatActivity() {

    private val className = DramaDrawActivity::class.java.simpleName

    private var widget: IDJXWidget? = null
    /**
     * Read from the intent, and false when the extra is absent.
     */
    private var isCustomDetail: Boolean = false

    @Suppress("DEPRECATION")
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // set layout
        setContentView(R.layout.b)

        // 获取传递参数
        if (intent != null) {
            isCustomDetail = intent.getBooleanExtra("isCustomDetail", false)
        }

        // create draw widget
        createDrawWidget()

        // Copied into a local because widget is mutable, so the fragment is attached only when a
        // widget exists.
        val w = widget
        if (w != null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.f, w.getFragment())
                .commitAllowingStateLoss()
        }
    }

    @Suppress("DEPRECATION")
    override fun onResume() {
        super.onResume()


        // Forwarded directly to the widget's fragment, in the same way as on the detail page.
        widget?.getFragment()?.onResume()

    }

    @Suppress("DEPRECATION")
    override fun onPause() {
        super.onPause()

        widget?.getFragment()?.onPause()

    }

    @Suppress("DEPRECATION")
    override fun onDestroy() {
        super.onDestroy()

        // Unlike on the detail page, no static here refers to the widget, so destroying the widget
        // is the only cleanup.
        widget?.destroy()

    }

    /**
     * Builds the detail config first and the draw params second. The config reaches the SDK only
     * in the non-custom branch.
     */
    private fun createDrawWidget() {
        // 创建 DJXDramaDetailConfig 配置对象
        val detailConfig = DJXDramaDetailConfig.obtain(
            /* adMode = */       DJXDramaUnlockAdMode.MODE_COMMON,
            /* freeSetCount = */ pendingDetailConfig.unlockCount,
            /* listener = */
            UnlockListenerWrapper(-1, null)
        )

        // 设置隐藏返回按钮
        detailConfig.hideBack(pendingDetailConfig.hideBack, null)
        // 设置隐藏顶部信息
        detailConfig.hideTopInfo(pendingDetailConfig.hideTopInfo)
        // 设置隐藏底部信息
        detailConfig.hideBottomInfo(pendingDetailConfig.hideBottomInfo)
        // 设置隐藏解锁成功奖励弹窗
        detailConfig.hideRewardDialog(pendingDetailConfig.hideRewardDialog)
        // 设置隐藏更多面板
        detailConfig.hideMore(pendingDetailConfig.hideMore)
        // 设置隐藏流量播放提示
        detailConfig.hideCellularToast(pendingDetailConfig.hideCellularToast)
        // 设置是否支持无限滚动
        detailConfig.infiniteScrollEnabled(pendingDetailConfig.infiniteScrollEnabled)
        // 设置详情页倍速提示层距离顶部的距离
        detailConfig.setScriptTipsTopMargin(pendingDetailConfig.scriptTipsTopMargin)
        // 设置底部元素的偏移量
        detailConfig.setBottomOffset(pendingDetailConfig.bottomOffset)
        // 设置顶部元素的偏移量
        detailConfig.setTopOffset(pendingDetailConfig.topOffset)


        // create params

        val params = DJXWidgetDrawParams.obtain()

        // Each builder call copies one field of pendingDrawParams into the SDK params, one to one.
        params.enableRefresh(
            pendingDrawParams.enableRefresh
        ).showGuide(
            pendingDrawParams.showGuide
        ).hideClose(
            pendingDrawParams.hideClose,
            null
        ).hideChannelName(
            pendingDrawParams.hideChannelName
        ).hideDramaInfo(
            pendingDrawParams.hideDramaInfo
        ).hideDramaEnter(
            pendingDrawParams.hideDramaEnter
        ).customCategory(
            pendingDrawParams.customCategory
        ).dramaFree(
            pendingDrawParams.dramaFree
        ).topDramaId(
            pendingDrawParams.topDramaId
        ).adOffset(
            pendingDrawParams.adOffset
        ).progressBarStyle(
            pendingDrawParams.progressBarStyle
        ).bottomOffset(
            pendingDrawParams.bottomOffset
        ).titleTopMargin(
            pendingDrawParams.titleTopMargin
        ).titleLeftMargin(
            pendingDrawParams.titleLeftMargin
        ).titleRightMargin(
            pendingDrawParams.titleRightMargin
        ).drawContentType(
            pendingDrawParams.drawContentType
        ).drawChannelType(
            pendingDrawParams.drawChannelType
        ).adCodeId(
            pendingDrawParams.adCodeId
        ).nativeAdCodeId(
            pendingDrawParams.nativeAdCodeId
        )

        // When true, the SDK's detail entry is replaced by a delegate and detailConfig is never
        // applied. The custom detail page receives pendingDetailConfig through openDetailFromDraw
        // instead.
        if (isCustomDetail) {
            // The delegate's drama is asserted non-null, and playDuration is passed on unchanged;
            // the detail page multiplies it by 1000.
            params.setEnterDelegate(fun(context, drama, playDuration) {
                openDetailFromDraw(this, context, drama!!, playDuration)
            })
        }
        else
            // apply detail config
            params.detailConfig(detailConfig)

        // create widget
        widget = DJXSdk.factory().createDraw(params)
    }

    companion object {

        /**
         * Shared across instances: a later startDraw overwrites both before the new page reads
         * them in createDrawWidget.
         */
        var pendingDrawParams = DrawParams()
        var pendingDetailConfig = DetailConfig()

        fun startDraw(
            activity: Activity?,
            isCustomDetail: Boolean,
            drawParams: DrawParams,
            detailConfig: DetailConfig,
        ) {

            // Both are stored in statics before the intent is built; only isCustomDetail travels
            // as an extra.
            pendingDrawParams = drawParams
            pendingDetailConfig = detailConfig

            // start draw activity
            val intent = Intent(activity, DramaDrawActivity::class.java)
            intent.putExtra("isCustomDetail", isCustomDetail)
            activity?.startActivity(intent)
        }

        /**
         * Opens the detail page as a new task from the draw activity, carrying the drama and
         * playDuration along with this draw page's pendingDetailConfig. enterFrom, groupId and
         * recMap take startDetail's defaults: DEFAULT, -1 and an empty map.
         */
        private fun openDetailFromDraw(activity: DramaDrawActivity, ctx: Context?, drama: DJXDrama, playDuration: Int) {
            DramaDetailActivity.startDetail(
                activity,
                true,
                drama,
                playDuration = playDuration,
                detailConfig = pendingDetailConfig
            )
        }
    }

}
