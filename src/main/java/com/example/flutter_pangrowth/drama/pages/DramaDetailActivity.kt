/*
 * Hosts the DJX SDK's short-drama detail player in a fragment and drives the SDK's specific-mode
 * unlock flow through a custom options sheet. Callers use startDetail, which stores the drama,
 * entry source, recommendation map and DetailConfig in companion statics and sends groupId and
 * playDuration as intent extras. onPostCreate then reads both, builds the widget and attaches its
 * fragment. The unlock listener keeps the SDK's unlock and custom-ad callbacks in statics, so that
 * completeUnlockFlow, notifyAdShown and notifyRewardVerify can answer the SDK later from outside
 * the page. Each lifecycle step and the showCustomAd hook is reported as a map to
 * AdEventPlugin.sender.
 */
package com.example.flutter_pangrowth.drama.pages

import app.valvabex.AdEventPlugin
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.djx.DJXRewardAdResult
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.example.flutter_pangrowth.R
import config.DetailConfig
import app.dialog.LoadingDialogHelper
import app.drama.LoggingDramaListener
import unlock.DramaUnlockSheet
import unlock.UnlockTypeDialog

class DramaDetailActivity : AppCompatActivity() {

    private val className = DramaDetailActivity::class.java.simpleName
    /**
     * The SDK widget for this page. It stays null when no pending drama was set; in that case no
     * fragment is attached and the lifecycle forwarding below does nothing.
     */
    private var widget: IDJXWidget? = null
    private var drama: DJXDrama? = null
    private var enterFrom: DJXWidgetDramaDetailParams.DJXDramaEnterFrom? = null
    private var recMap: Map<String, Any>? = null
    /**
     * Defaults to -1 when the extra is missing. It is passed to fromGid as a string, so the
     * default reaches the SDK as "-1".
     */
    private var groupId: Long = -1
    /**
     * Held in milliseconds, because the intent extra is multiplied by 1000 when it is read.
     */
    private var playDuration: Int = 0
    /**
     * Resolved lazily on first access, so it may only be touched after setContentView has run in
     * onPostCreate.
     */
    private val containerView : LinearLayout by lazy { findViewById(R.id.a) }

    @Suppress("DEPRECATION")
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // set layout
        setContentView(R.layout.a)

        // Copies the statics that startDetail set just before launching. They are read once here,
        // so a later startDetail leaves this page's values alone, but it does replace the
        // pendingDrama that completeUnlockFlow uses.
        drama = pendingDrama
        enterFrom = pendingEnterFrom
        recMap = pendingRecMap

        // 获取传递参数
        if (intent != null) {
            groupId = intent.getLongExtra("groupId", -1L)
            // Example: an extra of 30 becomes 30000, which createDetailWidget passes to
            // currentDuration as durationMs. A missing extra gives 0.
            playDuration = intent.getIntExtra("playDuration", 0) * 1000
        }
        // 内容区域拦截点击，默认隐藏
        containerView.isClickable = true
        containerView.visibility = View.GONE


        // create detail widget
        createDetailWidget()

        // Copied into a local because widget is a mutable property. The fragment is attached only
        // if createDetailWidget produced a widget, and that needs a non-null pending drama.
        val w = widget
        if (w != null) {
            // commitAllowingStateLoss lets the commit go ahead even after the activity's state has
            // been saved, at the cost of the transaction not being restored.
            supportFragmentManager.beginTransaction().replace(R.id.c, w.getFragment()).commitAllowingStateLoss()
        }

        // Each lifecycle callback reports itself with the same three keys and differs only in
        // method, for example method = onPostCreate here.
        mapOf(
            "eventType" to "dramaDetailActivityEvent",
            "callbackType" to "activityLifeCircleCallback",
            "method" to "onPostCreate",
        ).also {
            AdEventPlugin.sender.send(it)
        }

    }

    @Suppress("DEPRECATION")
    override fun onResume() {
        super.onResume()

        // Calls the fragment's onResume directly from the activity's onResume; onPause below
        // mirrors this.
        widget?.getFragment()?.onResume()


        mapOf(
            "eventType" to "dramaDetailActivityEvent",
            "callbackType" to "activityLifeCircleCallback",
            "method" to "onResume",
        ).also {
            AdEventPlugin.sender.send(it)
        }

    }

    @Suppress("DEPRECATION")
    override fun onPause() {
        super.onPause()

        widget?.getFragment()?.onPause()


        mapOf(
            "eventType" to "dramaDetailActivityEvent",
            "callbackType" to "activityLifeCircleCallback",
            "method" to "onPause",
        ).also {
            AdEventPlugin.sender.send(it)
        }

    }

    @Suppress("DEPRECATION")
    override fun onDestroy() {
        super.onDestroy()

        widget?.destroy()
        // Drops the statics that tie to this page, unless a later detail page holds them.
        if (sWidget == widget) {
            // pendingDrama, pendingRecMap, pendingEnterFrom and pendingDetailConfig are left as
            // they are. Only the widget and the two SDK callbacks are cleared.
            sWidget = null
            pendingCustomAdCallback = null
            pendingUnlockCallback = null
        }

        mapOf(
            "eventType" to "dramaDetailActivityEvent",
            "callbackType" to "activityLifeCircleCallback",
            "method" to "onDestroy",
        ).also {
            AdEventPlugin.sender.send(it)
        }

    }

    /**
     * Builds the SDK detail config from pendingDetailConfig and wires in the unlock listener. It
     * then creates the widget only when a drama was passed, and records it in sWidget so the
     * companion's stepBackDrama can reach it.
     */
    private fun createDetailWidget() {
        // 创建 DJXDramaDetailConfig 配置对象
        val detailConfig = DJXDramaDetailConfig.obtain(
            /* adMode = */      DJXDramaUnlockAdMode.MODE_SPECIFIC,
            /* freeSetCount = */ pendingDetailConfig.unlockCount,
            /* listener = */    object : IDJXDramaUnlockListener {
            // Keeps only the latest customAdCallback in a static, where notifyAdShown and
            // notifyRewardVerify later answer it. A second call before they run replaces the first
            // callback.
            override fun showCustomAd(
                drama: DJXDrama,
                customAdCallback: IDJXDramaUnlockListener.CustomAdCallback
            ) {
                // 暂存回调，由 notifyAdShown / notifyRewardVerify 通知 SDK
                Log.d("MY_TAG_TAG","showCustomAd---")
                pendingCustomAdCallback = customAdCallback

                mapOf(
                    "eventType" to "dramaDetailActivityEvent",
                    "callbackType" to "dramaUnlockCallback",
                    "method" to "showCustomAd",
                ).also {
                    AdEventPlugin.sender.send(it)
                }
            }

            // A null unlockErrorStatus is treated as success and hides containerView again. With
            // any error status the container's visibility is left unchanged.
            override fun unlockFlowEnd(
                drama: DJXDrama,
                unlockErrorStatus: IDJXDramaUnlockListener.UnlockErrorStatus?,
                extraInfo: MutableMap<String, Any>?
            ) {
                if (unlockErrorStatus == null) {
                    containerView.visibility = View.GONE
                }
            }

            // Stores unlockCallback for completeUnlockFlow, then shows a new DramaUnlockSheet. Its
            // four actions are, in order: watch an ad, unlock with coins, unlock by ad directly,
            // and leave.
            override fun unlockFlowStart(
                drama: DJXDrama,
                unlockCallback: IDJXDramaUnlockListener.UnlockCallback,
                extraInfo: MutableMap<String, Any>?
            ) {

                pendingUnlockCallback = unlockCallback
                // 解锁选项面板
                val dialogSheet = DramaUnlockSheet(this@DramaDetailActivity)
                dialogSheet.setActions(
                    // adWatchClick
                    fun(it) {
                        // 激励广告挽回位置弹窗
                        val dialog = UnlockTypeDialog(this@DramaDetailActivity)
                        // Each of the first two actions opens an UnlockTypeDialog of a different
                        // type: 1 here for the ad path, and 2 below for the coin path, with the
                        // drama id attached.
                        dialog.setType(1).setListener(
                            DramaUnlockAdCallback(drama, unlockCallback)
                        ).show()
                    },
                    // coinUnlockClick
                    fun(it) {
                        // 金币挽回位置弹窗
                        val dialog = UnlockTypeDialog(this@DramaDetailActivity)
                        dialog.setType(2)
                            .setDramaId(drama.id)
                            .setListener(DramaUnlockCoinCallback(drama, unlockCallback)).show()
                    },
                    // adUnlockClick
                    fun(it) {
                        // Confirms at once with METHOD_AD and watchAllAd false, then shows a
                        // progress dialog. notifyAdShown or completeUnlockFlow dismisses that
                        // dialog later.
                        unlockCallback.onConfirm(
                            DJXDramaUnlockInfo(
                                /* mDramaId = */ drama.id,
                                /* source = */ pendingDetailConfig.unlockSource,
                                /* method = */ DJXDramaUnlockMethod.METHOD_AD,
                                /* watchAllAd = */ false
                            )
                        )
                        LoadingDialogHelper.showProgress(this@DramaDetailActivity, false)
                    },
                    // leaveClick
                    fun(it) {
                        // Hides the sheet, steps back one episode, then confirms with toScreenBack
                        // true. completeUnlockFlow sends the same confirmation but steps back
                        // after it.
                        dialogSheet.hide()
                        stepBackDrama()
                        unlockCallback.onConfirm(
                            DJXDramaUnlockInfo(
                                /* mDramaId = */ drama.id,
                                /* source = */ pendingDetailConfig.unlockSource,
                                /* method = */ DJXDramaUnlockMethod.METHOD_AD,
                                toScreenBack = true,
                            )
                        )
                    }
                )

                dialogSheet.show()
            }
        }
        )

        // Sets a separate LoggingDramaListener on the config, apart from the unlock listener
        // passed to obtain.
        detailConfig.listener(LoggingDramaListener())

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
        if (drama != null) {

            // Starts at the drama's own index and resumes at playDuration milliseconds. The entry
            // is tagged with groupId, enterFrom and recMap.
            widget = DJXSdk.factory().createDramaDetail(DJXWidgetDramaDetailParams.obtain(
                /* dramaId = */drama!!.id,
                /* index = */  drama!!.index,
                /* config = */ detailConfig
            ).currentDuration(
                /* durationMs = */ playDuration
            ).fromGid(
                /* gid = */ groupId.toString()
            ).from(
                /* fromSource = */ enterFrom
            ).recMap(
                /* recMap = */ recMap
            ))
            // Stored so the static helpers can change this page's episode. A later detail page
            // replaces it.
            sWidget = widget

        }
    }



    companion object {

        /**
         * Written by startDetail and read by onPostCreate and completeUnlockFlow. It is never
         * cleared on destroy.
         */
        var pendingDrama : DJXDrama? = null
        var pendingRecMap : Map<String, Any>? = null
        /**
         * Set from the SDK's showCustomAd hook, and cleared in onDestroy only by the page that
         * still owns sWidget.
         */
        private var pendingCustomAdCallback : IDJXDramaUnlockListener.CustomAdCallback? = null
        private var pendingUnlockCallback : IDJXDramaUnlockListener.UnlockCallback? = null
        /**
         * Holds DEFAULT until startDetail sets it; the type also allows null.
         */
        var pendingEnterFrom : DJXWidgetDramaDetailParams.DJXDramaEnterFrom? =
            DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT
        var pendingDetailConfig = DetailConfig()
        /**
         * The most recently created detail widget, which stepBackDrama acts on.
         */
        private var sWidget : IDJXWidget? = null

        /**
         * Moves to the previous episode, but index 1 stays at 1, e.g. 5 becomes 4. Does nothing
         * when no widget was created or its page was destroyed.
         */
        fun stepBackDrama() {
            if (sWidget != null) {
                val index = sWidget!!.getCurrentDramaIndex()
                sWidget!!.setCurrentDramaIndex(if (index == 1) index else index - 1)
            }
        }

        /**
         * Answers the stored unlock callback with a METHOD_AD confirmation for pendingDrama, but
         * only when both are present. Stepping back an episode and dismissing the progress dialog
         * happen in every case.
         */
        fun completeUnlockFlow() {
            // 回调给 SDK
            val drama = pendingDrama
            if (pendingUnlockCallback != null && drama != null) {
                pendingUnlockCallback?.onConfirm(DJXDramaUnlockInfo(
                    /* mDramaId = */ drama.id,
                    /* source = */   pendingDetailConfig.unlockSource,
                    /* method = */   DJXDramaUnlockMethod.METHOD_AD,
                    toScreenBack = true
                ))
            }

            // 回剧
            stepBackDrama()
            // 消除进度弹窗
            LoadingDialogHelper.dismissDialog()
        }

        /**
         * A null msg is sent as an empty string. The progress dialog is dismissed even when no
         * callback is stored.
         */
        fun notifyAdShown(msg: String?) {
            pendingCustomAdCallback?.onShow(msg ?: "")
            // 消除进度弹窗
            LoadingDialogHelper.dismissDialog()
        }

        /**
         * Wraps the boolean in a DJXRewardAdResult. With no stored callback it does nothing.
         */
        fun notifyRewardVerify(success: Boolean) {
            pendingCustomAdCallback?.onRewardVerify(DJXRewardAdResult(success))
        }

        /**
         * Stores the non-intent arguments in statics, which must be set before onPostCreate reads
         * them. The defaults give an empty recMap, groupId -1 and playDuration 0.
         */
        fun startDetail(
            activity: Activity?,
            newTask: Boolean = false,
            drama: DJXDrama,
            enterFrom: DJXWidgetDramaDetailParams.DJXDramaEnterFrom? =
                DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT,
            groupId: Long = -1,
            recMap: Map<String, Any>? = LinkedHashMap(),
            playDuration: Int = 0,
            detailConfig: DetailConfig = DetailConfig(),
        ) {

            pendingDrama = drama
            pendingEnterFrom = enterFrom
            pendingRecMap = recMap
            pendingDetailConfig = detailConfig

            // start detail activity
            val intent = Intent(activity ?: return, DramaDetailActivity::class.java)
            // newTask adds FLAG_ACTIVITY_NEW_TASK; openDetailFromDraw passes true.
            if (newTask)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("groupId", groupId)
            // playDuration travels as an int extra and is multiplied by 1000 on the receiving
            // side.
            intent.putExtra("playDuration", playDuration)
            activity.startActivity(intent)
        }
    }

    /**
     * 广告激励回调
     */
    private class DramaUnlockAdCallback(private val drama: DJXDrama, private val callback: IDJXDramaUnlockListener.UnlockCallback) :
        UnlockTypeDialog.Listener {

    }

    /**
     * 购买金币回调
     */
    private class DramaUnlockCoinCallback(private val drama: DJXDrama, private val callback: IDJXDramaUnlockListener.UnlockCallback) :
        UnlockTypeDialog.Listener {

    }
}
