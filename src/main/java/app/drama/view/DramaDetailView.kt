/*
 * Shows a KsAdSDK tube content page inside a Flutter platform view. The constructor reads size and
 * options from the creation map, handles its own method channel, loads the page, inflates a
 * container sized to width and height, and puts the page's fragment into it through the host
 * FragmentActivity. dispose clears the handler, removes the fragment and destroys the page.
 */
package app.drama.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.content.ks.flutter_content_ks.R
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsTubePage
import com.kwad.sdk.api.tube.KSTubeChannelData
import com.kwad.sdk.api.tube.KSTubeParam
import platformview.ChannelPlatformView
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

/**
 * The id in the channel name gives each embedded view its own channel; for example, id 3 listens
 * on com.content.ks/DramaDetailView/3.
 */
class DramaDetailView(activity: Activity, messenger: BinaryMessenger, id: Int, params: Map<String, Any>) : ChannelPlatformView(messenger, "com.content.ks/DramaDetailView/$id"), MethodChannel.MethodCallHandler,
    PlatformView {
    private val tag = DramaDetailView::class.java.simpleName
    private var tubePage: KsTubePage? = null
    private var tubeParams: Map<String, Any>? = null
    var activity: Activity
        private set

    private var width = 0.0
    private var height = 0.0

    private lateinit var tubeParam: KSTubeParam


    private var view: View? = null

    init {
        this.activity = activity

        // Both sizes must arrive as Double, which is how Dart doubles come through the standard
        // codec; a missing key or another type makes this cast throw.
        this.width = params["width"] as Double
        this.height = params["height"] as Double
        this.tubeParams = params["params"] as Map<String, Any>?
        this.channel().setMethodCallHandler(this)

        this.initConfig()
        this.initListeners()
        // loadDramaPage has to run before the transaction below, because that transaction reads
        // tubePage!!.fragment.
        this.loadDramaPage()

        val inflater = this.activity.layoutInflater
        view = inflater.inflate(R.layout.layoutPrimary, null)
        // Sizes are truncated to whole pixels, so 320.9 becomes 320.
        view?.layoutParams = ViewGroup.LayoutParams(this.width.toInt(), this.height.toInt())

        val supportedFragmentActivity = this.findFragmentActivity(this.activity)

        val fragTransaction = supportedFragmentActivity.supportFragmentManager.beginTransaction()

        // The viewIdPrimary container must exist in layoutPrimary. commitAllowingStateLoss lets
        // the commit go through even after the activity has saved its state.
        fragTransaction.replace(R.id.viewIdPrimary, tubePage!!.fragment)
            .commitAllowingStateLoss()
    }

    // Unwraps context wrappers until a FragmentActivity is reached
    private fun findFragmentActivity(context: Context): FragmentActivity {
        // Follows baseContext links from wrapper to wrapper. An Activity that is not a
        // FragmentActivity ends the walk on a base context that is not a wrapper, so it throws.
        var obj = context

        while (obj !is FragmentActivity) {
            obj = if (obj is ContextWrapper) {
                obj.baseContext
            } else {
                throw IllegalStateException("Unable to find activity")
            }
        }
        return obj
    }

    private fun initConfig(){

    }

    private fun initListeners(){

    }

    private fun loadDramaPage(){
        val scene: KsScene = KsScene.Builder(12217001995).build()
        this.tubeParam = KSTubeParam.obtain()
        this.tubePage = KsAdSDK.getLoadManager().loadTubePage(scene, tubeParam)

        // Content is requested for a fixed tube id of 1.
        val tubeData = KSTubeChannelData.obtain()
        tubeData.tubeId = 1
        tubePage!!.loadTubeContentPage(tubeData)
    }

    override fun getView(): View {
        return this.view!!
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {

    }

    override fun dispose() {
        this.channel().setMethodCallHandler(null)
        // Removes the fragment before the page is destroyed; this again needs the activity to
        // resolve to a FragmentActivity.
        tubePage?.let { findFragmentActivity(activity).supportFragmentManager.beginTransaction().remove(it.fragment).commitAllowingStateLoss() }
        tubePage?.destroy()
    }
}
