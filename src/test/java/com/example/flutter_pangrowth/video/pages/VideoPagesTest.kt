/*
 * Checks the video page starters and the loading dialog helper. After initSdk answers true, each
 * start method on the plugin channel must start its own activity; once that activity is set up, it
 * shows a visible fragment in R.id.video_container whose view is a TextView naming the feed. The
 * progress test shows a non-cancelable dialog and closes it through the helper's static dismiss
 * call.
 */
package com.example.flutter_pangrowth.video.pages

import android.os.Looper
import android.widget.TextView
import app.dialog.LoadingDialogHelper
import com.example.flutter_ad_project.MainActivity
import com.example.flutter_pangrowth.R
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class VideoPagesTest {

    /**
     * Shared by every call in a test, so answers grows in call order; only the initSdk answer is
     * asserted.
     */
    private val answers = mutableListOf<Any?>()
    private val result = object : MethodChannel.Result {
        override fun success(result: Any?) { answers.add(result) }
        override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) { answers.add("error $errorCode") }
        override fun notImplemented() { answers.add("notImplemented") }
    }

    @Test
    fun eachStartOpensThePageShowingItsWidget() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dart = main.flutterEngine!!.dartExecutor
        dart.call("flutter_pangrowth", MethodCall("initSdk", mapOf("configFileName" to "cfg.json", "isNewUser" to true, "debug" to false)), result)
        shadowOf(Looper.getMainLooper()).idle()
        // initSdk answers exactly once, with true.
        assertEquals(listOf<Any?>(true), answers)

        mapOf(
            "startDrawVideo" to Pair(DrawVideoFullScreenActivity::class.java, "Draw video feed"),
            "startGridVideo" to Pair(GridVideoActivity::class.java, "Grid video feed"),
            "startNewsTabOne" to Pair(NewsTabOneActivity::class.java, "News, one tab"),
            "startNewsTabs" to Pair(NewsTabsActivity::class.java, "News tabs"),
            "startUserCenter" to Pair(UserCenterActivity::class.java, "User center"),
        ).forEach { (method, page) ->
            dart.call("flutter_pangrowth", MethodCall(method, null), result)
            // Read without idling the looper, so the start must happen within the call itself.
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(method, page.first.name, intent.component!!.className)
            // setup() runs the page through resume, so its fragment is attached and visible when
            // it is read.
            val controller = Robolectric.buildActivity(page.first, intent).setup()
            val fragment = controller.get().supportFragmentManager.findFragmentById(R.id.video_container)!!
            assertTrue(method, fragment.isVisible)
            assertEquals(page.second, (fragment.requireView() as TextView).text.toString())
            // Each page is torn down before the next one is built, so pages don't pile up within
            // the test.
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun progressShowsUntilDismissed() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With false, the dialog that shows is not cancelable.
        LoadingDialogHelper.showProgress(main, false)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelable)
        // dismissDialog takes no dialog argument, so the helper itself keeps track of the one it
        // showed.
        LoadingDialogHelper.dismissDialog()
        assertFalse(dialog.isShowing)
    }
}
