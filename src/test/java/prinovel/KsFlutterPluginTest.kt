/*
 * Drives the plugin on the flutter_content_ks channel and its two platform views through the main
 * activity's engine. call() sends one method call, idles the main looper and demands exactly one
 * reply. request() adds a fixed adId to the recommend query and expects a map whose data is a JSON
 * array of tubes. Tests cover SDK init, paging of the recommend list and its error codes, each
 * view's content, the per-view method channel and its teardown, and the event channel.
 */
package prinovel

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.content.ks.flutter_content_ks.R
import com.example.flutter_ad_project.MainActivity
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KsFlutterPluginTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val dart = activity.flutterEngine!!.dartExecutor

    private fun call(channel: String, method: String, args: Any? = null): Any? {
        val replies = mutableListOf<Any?>()
        dart.call(channel, MethodCall(method, args), object : MethodChannel.Result {
            override fun success(result: Any?) { replies.add(result) }
            override fun error(code: String, msg: String?, details: Any?) { replies.add("error $code") }
            override fun notImplemented() { replies.add("notImplemented") }
        })
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails the test if the handler answers twice or not at all.
        return replies.single()
    }

    /**
     * initSDK answers whether the SDK started.
     */
    private fun init(appId: String) = call("flutter_content_ks", "initSDK", mapOf("appId" to appId, "appName" to "demo"))

    /**
     * Every request carries adId 123 in addition to the test's paging arguments.
     */
    private fun request(args: Map<String, Any>) =
        call("flutter_content_ks", "requestAllDramaByRecommend", args + ("adId" to "123")) as Map<*, *>

    /**
     * data is a JSON string, not a list, so it is parsed before each tube's tubeId is read.
     */
    private fun tubeIds(reply: Map<*, *>): List<Long> {
        val tubes = JSONArray(reply["data"] as String)
        return (0 until tubes.length()).map { tubes.getJSONObject(it).getLong("tubeId") }
    }

    /** Creates the view through its registered factory and attaches it, as the engine does. */
    private fun showView(type: String, id: Int, args: Map<String, Any>): PlatformView {
        val platformView = activity.flutterEngine!!.platformViewRegistry.getFactory(type).create(activity, id, args)
        // Attaching to the window and idling lets any attach-time work run before the container is
        // read.
        activity.addContentView(platformView.view, ViewGroup.LayoutParams(360, 640))
        shadowOf(Looper.getMainLooper()).idle()
        return platformView
    }

    @Test
    fun initSdkAnswersTrueWithAppIdAndFalseWithout() {
        assertEquals(true, init("90009"))
        // An empty appId answers false, even right after a successful init.
        assertEquals(false, init(""))
    }

    @Test
    fun requestAllDramaByRecommendAnswersThePageAsJson() {
        init("90009")
        // Page 2 at 3 per page starts after tubes 1 to 3, so it gives ids 4 to 6, each named "tube
        // <id>".
        val reply = request(mapOf("page" to 2, "count" to 3))
        // Success is code 1 with msg "success".
        assertEquals(1, reply["code"])
        assertEquals("success", reply["msg"])
        assertEquals(listOf(4L, 5L, 6L), tubeIds(reply))
        assertEquals("tube 4", JSONArray(reply["data"] as String).getJSONObject(0).getString("tubeName"))
    }

    @Test
    fun requestAnswersTheErrorBeforeStartAndWithCountZero() {
        init("")
        // After an init with an empty appId, the request answers code 40002 in a normal reply map,
        // not as an error reply.
        assertEquals(mapOf("code" to 40002, "msg" to "sdk not started"), request(mapOf("page" to 1, "count" to 3)))
        init("90009")
        // After a successful init, a count of 0 answers code 40003.
        assertEquals(40003, request(mapOf("page" to 1, "count" to 0))["code"])
    }

    @Test
    fun requestWithoutPageAndCountLoadsTheFirstTwenty() {
        init("90009")
        // With neither page nor count, the request defaults to the first page of 20, ids 1 to 20.
        assertEquals((1L..20L).toList(), tubeIds(request(emptyMap())))
    }

    @Test
    fun dramaDetailViewShowsTheTubePageInLayoutPrimary() {
        val view = showView("com.content.ks/DramaDetailView", 1, mapOf("width" to 360.0, "height" to 640.0)).view
        // The detail view fills R.id.viewIdPrimary with a TextView for tube 1.
        val container = view.findViewById<ViewGroup>(R.id.viewIdPrimary)!!
        assertEquals("tube 1", (container.getChildAt(0) as TextView).text)
    }

    @Test
    fun videoDrawViewShowsTheFeedAndAnswersItsChannel_pauseHidesResumeShowsDisposeRemoves() {
        val args = mapOf("width" to 360.0, "height" to 640.0, "posId" to "90009001")
        val platformView = showView("com.content.ks/VideoDrawView", 2, args)
        // The draw view fills R.id.viewIdSecondary with a feed labelled by the posId argument.
        val container = platformView.view.findViewById<ViewGroup>(R.id.viewIdSecondary)!!
        val feed = container.getChildAt(0) as TextView
        assertEquals("feed of position 90009001", feed.text)
        // Each draw view gets its own channel, named by the view type and the view id, here 2.
        val channel = "com.content.ks/VideoDrawView/2"
        assertEquals(true, call(channel, "hiddenChanged", mapOf("hidden" to true)))
        // pauseWidget hides the feed with GONE and resumeWidget shows it again; like
        // hiddenChanged, each answers true.
        assertEquals(true, call(channel, "pauseWidget"))
        assertEquals(View.GONE, feed.visibility)
        assertEquals(true, call(channel, "resumeWidget"))
        assertEquals(View.VISIBLE, feed.visibility)

        // dispose empties the container and removes the handler from the view's channel, so a
        // later call answers notImplemented.
        platformView.dispose()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, container.childCount)
        assertEquals("notImplemented", call(channel, "pauseWidget"))
    }

    @Test
    fun eventChannelListensAndCancels() {
        val sink = object : EventChannel.EventSink {
            override fun success(event: Any?) {}
            override fun error(code: String, msg: String?, details: Any?) {}
            override fun endOfStream() {}
        }
        // The plugin's event channel accepts a listen and then a cancel.
        assertTrue(dart.listen("com.content.ks/event", null, sink))
        assertTrue(dart.cancel("com.content.ks/event", null))
    }
}
