/*
 * Runs the zalteno plugin's device-id, location, system-info and file-opening calls through the
 * engine's Dart executor under Robolectric. Each answer is set up first through Android shadows:
 * permissions, telephony values, secure settings, the build fingerprint, the last known location,
 * accessibility services and files. call() sends one method call, on the plugin's channel unless
 * told otherwise, idles the main looper and returns the reply, keeping only the code of an error.
 * listenToEvents records what the plugin pushes on its event channel, which carries location
 * results alongside the method replies.
 */
package app.zalteno

import android.Manifest
import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.accessibility.AccessibilityManager
import com.example.flutter_ad_project.MainActivity
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAccessibilityManager
import org.robolectric.shadows.ShadowBuild
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ZaltenoPluginTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Setting up the main activity registers the plugins on its engine, and every call here goes
     * through that engine.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** The reply: the success value, "error <code>" or "notImplemented". */
    private fun call(method: String, args: Map<String, Any> = mapOf(), channel: String = "flutter_zalteno_plugin"): Any? {
        // Left as "pending" when nothing has answered by the time the looper is idle.
        var reply: Any? = "pending"
        activity.flutterEngine!!.dartExecutor.call(channel, MethodCall(method, args), object : MethodChannel.Result {
            override fun success(result: Any?) { reply = result }
            // Only the code is kept, so tests compare against strings such as "error UNSUPPORTED".
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = "error $errorCode" }
            override fun notImplemented() { reply = "notImplemented" }
        })
        // The handler's answer is posted to the main looper, so idling delivers it before reply is
        // returned.
        shadowOf(Looper.getMainLooper()).idle()
        return reply
    }

    /**
     * Every option the location init reads, set for a single fix: isOnceLocation true and scanSpan
     * 0. The continuous test overrides those two.
     */
    private val locationKeys = mapOf("apiKey" to "key", "locationMode" to 0, "coorType" to 1, "isOnceLocation" to true,
        "firstLocType" to 0, "scanSpan" to 0, "isOpenGnss" to true, "isLocationNotify" to false, "isIgnoreKillProcess" to true,
        "isIgnoreCacheException" to false, "wifiCacheTimeOut" to 10000, "enableSimulateGnss" to false,
        "isNeedNewVersionRgc" to true, "isNeedAddress" to true)

    /** The events the location channel sends from now on. */
    private fun listenToEvents() = mutableListOf<Any?>().also { events ->
        activity.flutterEngine!!.dartExecutor.listen("com.zalteno.flutter_zalteno_plugin/event", null, object : EventChannel.EventSink {
            // Each event is stored whole, so a test can compare it with the map a call returned.
            override fun success(event: Any?) { events.add(event) }
            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {}
            override fun endOfStream() {}
        })
    }

    @Test
    fun deviceIds() {
        // On the default build, OAID registration and support both answer true, and the sync and
        // async lookups must give the same non-empty id.
        assertEquals(true, call("registerOAIDSdk"))
        assertEquals(true, call("supportedOAID"))
        val oaid = call("getOAIDSync") as String
        assertTrue(oaid.isNotEmpty())
        assertEquals(oaid, call("getOAIDAsync"))
        // getIMEI needs READ_PHONE_STATE; without it, as the next test shows, the answer is an
        // empty string.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setImei("490154203237518")
        assertEquals("490154203237518", call("getIMEI"))
        // getAndroidID answers whatever the secure setting holds.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        assertEquals("9774d56d682e549c", call("getAndroidID"))
        // The pseudo id and the GUID must stay stable across calls within one test.
        assertEquals(call("getPseudoID"), call("getPseudoID"))
        assertEquals(call("getGUID"), call("getGUID"))
    }

    @Test
    fun emulatorImageWithoutPhonePermission() {
        // With this build fingerprint, OAID support answers false, the async lookup fails with
        // UNSUPPORTED and the trusted-device check answers false.
        ShadowBuild.setFingerprint("generic/sdk_phone_x86/generic_x86:15/AE3A/1:userdebug/test-keys")
        assertEquals(false, call("supportedOAID"))
        assertEquals("error UNSUPPORTED", call("getOAIDAsync"))
        // isTrustedDevice is served on its own channel, not on the plugin's.
        assertEquals(false, call("isTrustedDevice", channel = "palestine_trusted_device"))
        assertEquals("", call("getIMEI"))
    }

    @Test
    fun trustedDevice() {
        // On the unchanged Robolectric build the same check answers true.
        assertEquals(true, call("isTrustedDevice", channel = "palestine_trusted_device"))
    }

    @Test
    fun location() {
        // A GPS fix with accuracy 8 comes back as radius 8 in the reply.
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 31.23; longitude = 121.47; accuracy = 8f; time = 1 }
        // The single-fix answer is built from this last known location.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        val events = listenToEvents()
        assertEquals(true, call("initBaiduMapClient", locationKeys))
        // A single fix answers code 1 with latitude, longitude, radius and a coorType of bd09ll,
        // and its data always has a city key.
        val reply = call("startBaiduMapLocation") as Map<*, *>
        val data = reply["data"] as Map<*, *>
        assertEquals(listOf(1, 31.23, 121.47, 8f, "bd09ll"), listOf(reply["code"], data["latitude"], data["longitude"], data["radius"], data["coorType"]))
        assertTrue(data.containsKey("city"))
        // The same map is also pushed once as an onReceiveLocation event, so Dart gets the fix
        // both as a reply and as an event.
        assertEquals(listOf(mapOf("method" to "onReceiveLocation", "map" to reply)), events)
        // The client counts as started after the fix until it is stopped; the listener is then
        // unregistered.
        assertEquals(true, call("isBaiduMapLocationStarted"))
        assertEquals(true, call("stopBaiduMapLocation"))
        assertEquals(false, call("isBaiduMapLocationStarted"))
        assertEquals(true, call("unregisterBaiduMapLocationListener"))
    }

    @Test
    fun continuousLocationAnswersOnceAndKeepsBroadcasting() {
        val events = listenToEvents()
        // Continuous mode with a 1000 ms span; no last known location is set in this test.
        call("initBaiduMapClient", locationKeys + mapOf("isOnceLocation" to false, "scanSpan" to 1000))
        val replies = mutableListOf<Any?>()
        // Called directly instead of through call(), because every reply has to be collected: the
        // start must answer only once even though it keeps pushing events.
        activity.flutterEngine!!.dartExecutor.call("flutter_zalteno_plugin", MethodCall("startBaiduMapLocation", null), object : MethodChannel.Result {
            override fun success(result: Any?) { replies.add(result) }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { replies.add(errorCode) }
            override fun notImplemented() {}
        })
        // Idling 2500 ms of looper time leaves room for three 1000 ms rounds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        // With no location available, the single reply is code 0, and the events keep coming
        // regardless.
        assertEquals(listOf(mapOf("code" to 0)), replies)
        assertEquals(3, events.size)
    }

    @Test
    fun noLocationAnswersCode0() {
        // Without any last known location, the single-fix start answers just code 0, with no data.
        call("initBaiduMapClient", locationKeys)
        assertEquals(mapOf("code" to 0), call("startBaiduMapLocation"))
    }

    @Test
    fun systemInfo() {
        val reader = AccessibilityServiceInfo()
        // The service's package and class name come from its resolve info, which is set here on
        // the field by reflection.
        ReflectionHelpers.setField(reader, "mResolveInfo",
            ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "com.reader"; name = "com.reader.ReaderService" } })
        // Accessibility is turned on, with the same reader service both installed and enabled.
        Shadow.extract<ShadowAccessibilityManager>(app.getSystemService(AccessibilityManager::class.java)).apply {
            setEnabled(true)
            setInstalledAccessibilityServiceList(listOf(reader))
            setEnabledAccessibilityServiceList(listOf(reader))
        }
        // A SIM state of READY makes hasSim answer true.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimState(TelephonyManager.SIM_STATE_READY)
        // Each service is answered as a map of its package name and class name.
        val reader0 = mapOf("packageName" to "com.reader", "className" to "com.reader.ReaderService")
        assertEquals(true, call("isAccessibilityEnabled"))
        assertEquals(listOf(reader0), call("queryAllServices"))
        // A package with no services answers an empty list, not an error.
        assertEquals(listOf<Any>(), call("queryServicesByPackageName", mapOf("packageName" to "com.other")))
        assertEquals(true, call("isServiceEnabled", mapOf("serviceName" to "com.reader.ReaderService")))
        // No proxy is configured, so isWifiProxy answers false.
        assertEquals(false, call("isWifiProxy"))
        assertEquals(true, call("hasSim"))
        // The package list includes this app's own package.
        assertTrue((call("forceGetPackageList") as List<*>).contains(app.packageName))
        // The hash is answered as 64 lowercase hex digits, i.e. 32 bytes.
        assertTrue((call("getApkHash") as String).matches(Regex("[0-9a-f]{64}")))
    }

    @Test
    fun openFile() {
        val file = File(app.filesDir, "report.pdf").apply { writeText("%PDF") }
        // openFile answers true and starts an ACTION_VIEW activity on a content URI from the app's
        // file provider.
        assertEquals(true, call("openFile", mapOf("path" to file.path)))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The file under filesDir is mapped to files/report.pdf under the provider authority.
        assertEquals("content://com.example.flutter_ad_project.downloaded_file_provider/files/report.pdf", intent.data.toString())
        assertEquals("application/pdf", intent.type)
        // The read grant lets the receiving app open a file that lives in this app's private
        // storage.
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // A path to a file that doesn't exist answers FILE_NOT_FOUND.
        assertEquals("error FILE_NOT_FOUND", call("openFile", mapOf("path" to File(app.filesDir, "gone.pdf").path)))
    }
}
