/*
 * Exercises the drama plugin end to end under Robolectric. Each test sends method calls on the
 * plugin's channel through the engine's Dart executor, follows the activities those calls start,
 * and clicks through the pages they build. A sink on the ad event channel keeps each event's
 * method name, so tests can check which callbacks reached Dart. Calls and clicks only take effect
 * once the main looper is idled, so every helper idles before state is read. Covers the
 * locked-episode unlock sheet, reward success and failure, the draw and detail pages, and the
 * platform view card.
 */
package app.valvabex

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.example.flutter_ad_project.MainActivity
import com.example.flutter_pangrowth.R
import com.example.flutter_pangrowth.drama.pages.DramaDetailActivity
import com.example.flutter_pangrowth.drama.pages.DramaDrawActivity
import io.flutter.plugin.common.EventChannel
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
class DramaPluginTest {
    /**
     * Built per test instance, and JUnit makes a fresh instance for each test, so every test
     * starts with its own activity and engine.
     */
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val events = mutableListOf<Any?>()

    init {
        // Registered in init so that events from the very first call are captured. Only the method
        // entry of each event is kept, so every event must be a map.
        main.flutterEngine!!.dartExecutor.listen("com.example.flutter_pangrowth/adevent", null, object : EventChannel.EventSink {
            override fun success(event: Any?) { events.add((event as Map<*, *>)["method"]) }
            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {}
            override fun endOfStream() {}
        })
    }

    /** The reply: the success value or "notImplemented"/"error". */
    private fun call(method: String, args: Map<String, Any> = mapOf()): Any? {
        // Stays "pending" if nothing answers while the looper is idled.
        var reply: Any? = "pending"
        main.flutterEngine!!.dartExecutor.call("flutter_pangrowth", MethodCall(method, args), object : MethodChannel.Result {
            override fun success(result: Any?) { reply = result }
            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) { reply = "error" }
            override fun notImplemented() { reply = "notImplemented" }
        })
        // Replies are posted to the main looper; idling runs them before reply is read.
        shadowOf(Looper.getMainLooper()).idle()
        return reply
    }

    /** Builds the page the last start opened from [from]. */
    private fun <T : Activity> open(from: Activity, page: Class<T>): T {
        // Consumes the next start recorded on from, so successive opens match starts in order; it
        // fails if that start was for another page.
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(page.name, intent.component!!.className)
        // Setting up with the recorded intent hands the page its extras; idling afterwards lets
        // fragments and posted work settle.
        return Robolectric.buildActivity(page, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * Matches by text anywhere in the subtree, ignoring case and accepting containment, so "Drama
     * 1 episode" also finds "Drama 1 episode 1".
     */
    private fun View.findAll(text: String) = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }

    /**
     * Takes the first match, so a short label can also hit a longer one that contains it.
     */
    private fun View.find(text: String): View = findAll(text).first()

    /** Clicks the unlock sheet's button with this label in the page's cover. */
    private fun sheetClick(cover: View, label: String) {
        // single() fails on zero or several matches, so each sheet label must be unique within the
        // cover.
        cover.findAll(label).single().performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Asserts that the cover shows with the sheet's four buttons. */
    private fun assertSheetShown(cover: View) {
        assertEquals(View.VISIBLE, cover.visibility)
        // Four children means the sheet's actions were set once, not stacked.
        assertEquals(4, (cover as LinearLayout).childCount)
    }

    private fun startDetail(): DramaDetailActivity {
        // startDetail answers null; with these arguments the page opens on drama 7 at episode 3,
        // locked.
        assertEquals(null, call("startDetail", mapOf("dramaId" to 7, "index" to 3, "detailConfig" to mapOf("unlockCount" to 2))))
        return open(main, DramaDetailActivity::class.java)
    }

    /**
     * Reads the TextView of the fragment in R.id.c, which holds the current episode label, e.g.
     * "Drama 7 episode 3 (locked)".
     */
    private fun episodeText(page: DramaDetailActivity) =
        (page.supportFragmentManager.findFragmentById(R.id.c)!!.requireView() as TextView).text.toString()

    @Test
    fun startDetail_lockedEpisodeShowsSheet_adUnlockWithVerifiedRewardOpensIt() {
        val page = startDetail()
        // The page's lifecycle and page-change callbacks must already have reached Dart as events
        // before any unlock.
        assertTrue(events.containsAll(listOf("onPostCreate", "onResume", "onDJXPageChange")))
        assertEquals("Drama 7 episode 3 (locked)", episodeText(page))
        val cover = page.requireViewById<View>(R.id.a)
        assertSheetShown(cover)

        // Ad unlock opens a progress dialog and sends showCustomAd to Dart; the dialog closes only
        // when Dart answers with notifyAdShown.
        sheetClick(cover, "Ad unlock")
        val progress = ShadowDialog.getLatestDialog()
        assertTrue(progress.isShowing)
        assertTrue(events.contains("showCustomAd"))
        assertEquals(null, call("notifyAdShown", mapOf("msg" to "shown")))
        assertFalse(progress.isShowing)

        // A verified reward unlocks the episode: the label drops its lock suffix, the cover goes
        // away and playback is reported.
        assertEquals(null, call("notifyRewardVerify", mapOf("success" to true)))
        assertEquals("Drama 7 episode 3", episodeText(page))
        assertEquals(View.GONE, cover.visibility)
        assertTrue(events.contains("onDJXVideoPlay"))
    }

    @Test
    fun startDetailWithoutActivityStartsNothing() {
        // With the activity detached, startDetail still answers null but has no activity to start
        // anything from.
        DramaPlugin.getInstance().onDetachedFromActivity()
        assertEquals(null, call("startDetail", mapOf("dramaId" to 7)))
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }

    @Test
    fun failedRewardKeepsLock_leaveAndCompleteStepBack_index1StaysAt1() {
        val page = startDetail()
        val cover = page.requireViewById<View>(R.id.a)
        sheetClick(cover, "Ad unlock")
        val progress = ShadowDialog.getLatestDialog()
        // A failed reward leaves the episode locked, with the sheet still showing its four
        // buttons.
        call("notifyRewardVerify", mapOf("success" to false))
        assertEquals("Drama 7 episode 3 (locked)", episodeText(page))
        assertSheetShown(cover)

        // Leave steps back one episode, from 3 to 2, and hides the cover.
        sheetClick(cover, "Leave")
        assertEquals("Drama 7 episode 2", episodeText(page))
        assertEquals(View.GONE, cover.visibility)
        // completeUnlockFlow steps back again, from 2 to 1, and by then the progress dialog is
        // closed.
        assertEquals(null, call("completeUnlockFlow"))
        assertEquals("Drama 7 episode 1", episodeText(page))
        assertFalse(progress.isShowing)
        // At episode 1 a further step back stays at 1, so the index never drops below 1.
        call("completeUnlockFlow")
        assertEquals("Drama 7 episode 1", episodeText(page))
    }

    @Test
    fun startDraw_customDetailOpensDetailPage_elseSdkDetailUnlocksAtOnceInCommonMode() {
        // With isCustomDetail true, clicking a card on the draw page opens this app's detail page,
        // which receives drama 5 through the static pendingDrama.
        assertEquals(null, call("startDraw", mapOf("isCustomDetail" to true, "drawParams" to mapOf("topDramaId" to 5), "detailConfig" to mapOf<String, Any>())))
        val draw = open(main, DramaDrawActivity::class.java)
        draw.window.decorView.find("Drama 5").performClick()
        open(draw, DramaDetailActivity::class.java)
        assertEquals(5L, DramaDetailActivity.pendingDrama!!.id)

        // main's starts are consumed in order, so the next open takes this second draw start; with
        // isCustomDetail false and unlockCount 0, the episode appears on the draw page itself,
        // with no lock suffix.
        call("startDraw", mapOf("isCustomDetail" to false, "drawParams" to mapOf<String, Any>(), "detailConfig" to mapOf("unlockCount" to 0)))
        val sdkDraw = open(main, DramaDrawActivity::class.java)
        sdkDraw.window.decorView.find("Drama 1").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Drama 1 episode 1", (sdkDraw.window.decorView.find("Drama 1 episode") as TextView).text.toString())
    }

    @Test
    fun fentaViaView_mode1ClickTogglesPlay_mode2OpensDetail() {
        // initSdk answers true with these arguments before the view factory is used.
        assertEquals(true, call("initSdk", mapOf("configFileName" to "cfg.json", "isNewUser" to true, "debug" to false)))
        val factory = main.flutterEngine!!.platformViewRegistry.getFactory("com.example.flutter_pangrowth/FentaViaView")
        // Each card is a new platform view with id 3, sized 300 by 500; its first child is the
        // TextView that the test reads and clicks.
        fun card(mode: Int) = (factory.create(main, 3, mapOf("width" to 300.0, "height" to 500.0, "dramaId" to 7, "mode" to mode)).view as FrameLayout).getChildAt(0) as TextView

        val playCard = card(1)
        assertEquals("Drama 7 paused", playCard.text.toString())
        // In mode 1 each click toggles the card between paused and playing.
        playCard.performClick()
        assertEquals("Drama 7 playing", playCard.text.toString())
        playCard.performClick()
        assertEquals("Drama 7 paused", playCard.text.toString())

        // In mode 2 a click opens the detail page for the card's drama, 7.
        card(2).performClick()
        open(main, DramaDetailActivity::class.java)
        assertEquals(7L, DramaDetailActivity.pendingDrama!!.id)
    }
}
