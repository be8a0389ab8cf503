/*
 * Opens the video pages as new activities when a Flutter method channel asks, and hands SDK setup
 * to the ShortDramaSdk singleton. Each start method builds an explicit Intent for one page and
 * ignores its MethodCall. Each start method does nothing when no activity is attached.
 */
package app.valvabex

import android.app.Activity
import android.app.Application
import android.content.Intent

import com.example.flutter_pangrowth.video.pages.DrawVideoFullScreenActivity
import com.example.flutter_pangrowth.video.pages.GridVideoActivity
import com.example.flutter_pangrowth.video.pages.NewsTabOneActivity
import com.example.flutter_pangrowth.video.pages.NewsTabsActivity
import com.example.flutter_pangrowth.video.pages.UserCenterActivity

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

object ShortDramaLauncher {

    /**
     * The null-safe call skips the launch without error when activity is null.
     */
    fun startDrawVideo(activity: Activity?, call: MethodCall) {
        activity?.startActivity(Intent(activity, DrawVideoFullScreenActivity::class.java))
    }

    fun startGridVideo(activity: Activity?, call: MethodCall) {
        activity?.startActivity(Intent(activity, GridVideoActivity::class.java))
    }

    fun startNewsTabOne(activity: Activity?, call: MethodCall) {
        activity?.startActivity(Intent(activity, NewsTabOneActivity::class.java))
    }

    fun startNewsTabs(activity: Activity?, call: MethodCall) {
        activity?.startActivity(Intent(activity, NewsTabsActivity::class.java))
    }

    fun startUserCenter(activity: Activity?, call: MethodCall) {
        activity?.startActivity(Intent(activity, UserCenterActivity::class.java))
    }

    fun initSdk(application: Application?, call: MethodCall, result: MethodChannel.Result) {
        // The application must not be null: the !! throws before ShortDramaSdk sees the call, so
        // result is then never answered.
        ShortDramaSdk.instance.initSdk(application!!, call, result)
    }
}
