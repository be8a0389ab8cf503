/*
 * Shows a drama card inside a Flutter platform view. The constructor reads the creation
 * parameters, sizes a FrameLayout container and asks DramaPlugin to load the card. If the load
 * succeeds, the card's view replaces the container's children, and the element is kept for click
 * handling and disposal. Until then cardElement is null, so clicks do nothing.
 */
package fentavia

import android.app.Activity
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.drama.LoggingDramaListener
import app.valvabex.DramaPlugin
import com.bytedance.sdk.djx.IDJXElement
import com.bytedance.sdk.djx.IDJXWidgetFactory
import com.bytedance.sdk.djx.params.DJXWidgetDramaCardParams
import com.example.flutter_pangrowth.drama.pages.DramaDetailActivity
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.platform.PlatformView

class FentaViaView(
    val activity: Activity,
    messenger: BinaryMessenger,
    viewId: Int,
    params: Map<String, Any?>
) : PlatformView {

    enum class ClickMode(private val value: Int) {
        NONE(0),
        PLAY_CONTROL(1),
        ENTER(2)
    }

    private val tag = FentaViaView::class.java.simpleName
    private val container: FrameLayout = FrameLayout(activity)
    private var cardElement: IDJXElement? = null
    private val aspectRatio: Float = 16f / 9f
    private val width: Double
    private val height: Double
    private val dramaId: Int
    private val autoPlay: Boolean
    private val loop: Boolean
    private val mute: Boolean
    private val hideSound: Boolean
    private val hideReplay: Boolean
    private val mode: ClickMode

    init {
        // The width, height and dramaId keys are required. A missing or differently typed value
        // makes the cast throw, so the view is never built.
        width = params["width"] as Double
        height = params["height"] as Double
        dramaId = params["dramaId"] as Int
        // The optional flags fall back to false when absent, so a call with only the required keys
        // gives a card that does not autoplay, loop or start muted.
        autoPlay = (params["autoPlay"] as Boolean?) ?: false
        loop = (params["loop"] as Boolean?) ?: false
        mute = (params["mute"] as Boolean?) ?: false
        hideSound = (params["sound"] as Boolean?) ?: false
        hideReplay = (params["replay"] as Boolean?) ?: false
        // The match uses equality against Int literals, so an absent value or any other number,
        // such as 5, selects NONE.
        mode = when (params["mode"]) {
            0 -> ClickMode.NONE
            1 -> ClickMode.PLAY_CONTROL
            2 -> ClickMode.ENTER
            else -> ClickMode.NONE
        }
        Log.d("MY_TAG_TAG", "params: $params")
        container.setBackgroundColor(Color.parseColor("#6495ED"))
        container.layoutParams = ViewGroup.LayoutParams(width.toInt(), (width * aspectRatio).toInt())
        loadFentaVia()
    }

    private fun loadFentaVia() {
        val plugin = DramaPlugin.getInstance()
        val param = DJXWidgetDramaCardParams.obtain()
        param.width(width.toInt())
        param.autoPlay(autoPlay)
        param.muteDefault(mute)
        param.looping(loop)
        param.hideSoundButton(hideSound)
        param.hideReplayButton(hideReplay)
        // Every tap on the card goes through onCardClick, which reads the mode chosen at
        // construction.
        param.clickListener { onCardClick() }
        param.listener(LoggingDramaListener(null))
        plugin.loadDramaCard(param, dramaId,
            object : IDJXWidgetFactory.Callback {

                override fun onSuccess(element: IDJXElement?) {
                    // A null element is only logged, and the container keeps just its background
                    // colour.
                    element?.let {
                        Log.d("MY_TAG_TAG", "load drama card success, drama is ${element.drama}")
                        cardElement = element
                        it.view?.let {
                            // Clearing first means that a repeated success leaves a single card
                            // view in the container.
                            container.removeAllViews()
                            container.addView(element.view)
                        }
                    } ?: run {
                        Log.d("MY_TAG_TAG", "load drama card return is NULL")
                    }
                }

                // On failure cardElement stays null, so later clicks and dispose do nothing.
                override fun onError(code: Int, msg: String?) {
                    Log.d("MY_TAG_TAG", "load drama card failed code = $code, msg = $msg")
                }
            })
    }

    private fun onCardClick() {
        Log.d("MY_TAG_TAG", "clickListener----- $mode")
        cardElement?.let {
            when (mode) {
                ClickMode.PLAY_CONTROL -> {
                    togglePlayState(it)
                }

                ClickMode.ENTER -> {
                    enterDramaDetail(it)
                }

                else -> {}
            }
        }
    }

    private fun togglePlayState(element: IDJXElement) {
        Log.d("MY_TAG_TAG", "toggleCardPlayState")
        // If isPlaying is null, the state is unknown and neither pause nor start is called.
        element.isPlaying?.let { b ->
            if (b) {
                element.pause()
            } else {
                element.start()
            }
        }
    }

    private fun enterDramaDetail(element: IDJXElement) {
        Log.d("MY_TAG_TAG", "enterDramaDetail")
        DramaDetailActivity.startDetail(activity, drama = element.drama)
    }

    override fun getView(): View {
        return container
    }

    /**
     * Only the card element is released here. The container and its child view are left in place.
     */
    override fun dispose() {
        cardElement?.destroy()
    }
}
