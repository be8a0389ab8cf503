/*
 * Turns Flutter method calls into calls on the shared LocationManager. initialize reads the named
 * arguments and passes them to start, and the other functions forward one call each. All share one
 * signature taking application, call and result, though most use only some of these. Each replies
 * true at once except requestLocation, whose reply comes later from the manager's listener.
 */
package location

import android.app.Application
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

object LocationMethodHandler {
    fun initialize(application: Application?, call: MethodCall, result: MethodChannel.Result) {
        // Every argument except wifiCacheTimeOut is asserted non-null, so a missing key throws
        // NullPointerException before start runs.
        val apiKey = call.argument<String>("apiKey")!!
        val locationMode = call.argument<Int>("locationMode")!!
        // The keys "coorType" and "firstLocType" differ from the parameter names, and the Dart
        // side must send them as written.
        val coordType = call.argument<Int>("coorType")!!
        val isOnceLocation = call.argument<Boolean>("isOnceLocation")!!
        val gpsMode = call.argument<Int>("firstLocType")!!
        val scanSpan = call.argument<Int>("scanSpan")!!
        val isOpenGnss = call.argument<Boolean>("isOpenGnss")!!
        val isLocationNotify = call.argument<Boolean>("isLocationNotify")!!
        val isIgnoreKillProcess = call.argument<Boolean>("isIgnoreKillProcess")!!
        val isIgnoreCacheException = call.argument<Boolean>("isIgnoreCacheException")!!
        // May be absent; null then leaves the WiFi cache timeout unset.
        val wifiCacheTimeOut = call.argument<Int?>("wifiCacheTimeOut")
        val enableSimulateGnss = call.argument<Boolean>("enableSimulateGnss")!!
        val isNeedNewVersionRgc = call.argument<Boolean>("isNeedNewVersionRgc")!!
        val isNeedAddress = call.argument<Boolean>("isNeedAddress")!!
        LocationManager.instance.start(
            application,
            apiKey,
            locationMode,
            coordType,
            isOnceLocation,
            gpsMode,
            scanSpan,
            isOpenGnss,
            isLocationNotify,
            isIgnoreKillProcess,
            isIgnoreCacheException,
            wifiCacheTimeOut,
            enableSimulateGnss,
            isNeedNewVersionRgc,
            isNeedAddress,
        )
        // true only means the client was set up, not that a location was found.
        result.success(true)
    }

    fun isStarted(application: Application?, call: MethodCall, result: MethodChannel.Result) {
        // false until initialize has run.
        result.success(LocationManager.instance.isStarted())
    }

    fun requestLocation(application: Application?, call: MethodCall, result: MethodChannel.Result) {
        // No reply is sent here; the manager answers this result when its listener receives a
        // location.
        LocationManager.instance.requestLocation(result)
    }

    fun stopLocation(application: Application?, call: MethodCall, result: MethodChannel.Result) {
        LocationManager.instance.stopLocation()
        result.success(true)
    }

    fun unregisterListener(application: Application?, call: MethodCall, result: MethodChannel.Result) {
        LocationManager.instance.unregisterListener()
        result.success(true)
    }
}
