/*
 * Hosts a KsContentPage fragment inside a Flutter platform view and lets Dart control it over a
 * per-view method channel. Construction reads size, posId and params from the creation map, loads
 * the content page, inflates a container sized width by height and adds the page's fragment
 * through the support FragmentManager. Channel calls then pause, resume or flag the fragment
 * hidden, and dispose detaches the handler and removes the fragment. Every FragmentManager use
 * goes through findFragmentActivity, so the activity must be, or wrap, a FragmentActivity.
 */
package contentview

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.content.ks.flutter_content_ks.R
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsContentPage
import com.kwad.sdk.api.KsScene
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import platformview.ChannelPlatformView

/**
 * The channel name carries viewId, so each instance gets its own channel; viewId 3 gives
 * "com.content.ks/VideoDrawView/3".
 */
class VideoDrawView(val activity: Activity, messenger: BinaryMessenger, viewId: Int, creationParams: Map<String?, Any?>) : ChannelPlatformView(messenger, channel = "com.content.ks/VideoDrawView/$viewId"), PlatformView, MethodChannel.MethodCallHandler {
    private val tag = VideoDrawView::class.java.simpleName
    /**
     * These casts throw if a key is missing or holds another type; width and height must arrive as
     * Double.
     */
    private val width = creationParams["width"] as Double
    private val height = creationParams["height"] as Double
    private val posId = creationParams["posId"] as String
    private val params = creationParams["params"] as Map<String, Any?>?

    private var view: View? = null
    private var transaction: FragmentTransaction? = null
    private var fragment: Fragment? = null
    private var contentPage: KsContentPage? = null

    init {
        methodChannel.setMethodCallHandler(this)
        createContentPage()
        view = activity.layoutInflater.inflate(R.layout.layoutSecondary, null)
        // toInt truncates, so a width of 320.7 becomes 320 pixels.
        view?.layoutParams = ViewGroup.LayoutParams(width.toInt(), height.toInt())
        transaction = activity.findFragmentActivity().supportFragmentManager.beginTransaction()
        // fragment is asserted non-null here, so createContentPage must have set it.
        // commitAllowingStateLoss schedules the change and does not throw after the activity state
        // is saved.
        transaction?.replace(R.id.viewIdSecondary, fragment!!)?.commitAllowingStateLoss()
    }

    private fun Context.findFragmentActivity(): FragmentActivity {
        if (this is FragmentActivity) {
            return this
        }
        var context: Context = this
        // Follows baseContext links. A ContextThemeWrapper around a FragmentActivity resolves on
        // the second pass, and a context that wraps nothing else throws.
        while (context is ContextWrapper) {
            if (context is FragmentActivity) {
                return context
            }
            context = context.baseContext
        }
        throw IllegalStateException("Unable to find activity")
    }

    private fun setHidden(result: MethodChannel.Result, hidden: Boolean) {
        // Only the fragment's callback runs; no transaction is made, so the FragmentManager's
        // hidden state stays as it was, unlike pauseWidget.
        fragment?.onHiddenChanged(hidden)
        result.success(true)
    }

    private fun createContentPage() {
        // posId must be a decimal number; "abc" throws NumberFormatException.
        val scene = KsScene.Builder(posId.toLong()).build()
        contentPage = KsAdSDK.getLoadManager().loadContentPage(scene)
        contentPage?.let {
            fragment = it.fragment
        }
    }

    private fun pauseWidget(result: MethodChannel.Result) {
        Log.d(tag, "pauseWidget --- $fragment")
        fragment?.onPause()
        // Each change takes a new transaction; hidden, the page keeps its state for resumeWidget.
        activity.findFragmentActivity().supportFragmentManager.beginTransaction().hide(fragment!!).commitAllowingStateLoss()
        result.success(true)
    }

    private fun resumeWidget(result: MethodChannel.Result) {
        Log.d(tag, "resumeWidget --- $fragment")
        fragment?.onResume()
        activity.findFragmentActivity().supportFragmentManager.beginTransaction().show(fragment!!).commitAllowingStateLoss()
        result.success(true)
    }

    override fun getView(): View {
        return view!!
    }

    override fun dispose() {
        methodChannel.setMethodCallHandler(null)
        // Removal happens only if a fragment was obtained.
        fragment?.let { activity.findFragmentActivity().supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "hiddenChanged" -> {
                Log.d(tag, "hiddenChanged")
                val hidden = call.argument<Boolean>("hidden")!!
                setHidden(result, hidden)
            }
            "pauseWidget" -> {
                Log.d(tag, "pauseWidget")
                pauseWidget(result)
            }
            "resumeWidget" -> {
                Log.d(tag, "resumeWidget")
                resumeWidget(result)
            }
        }
    }
}
