package deviceid

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.device.oaid.OaidService
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.UUID

/**
 * Device identifiers for the Dart side. Each function replies on result itself.
 */
object DeviceIdHelper {
    /** The OAID fetched after registerOaid, "" until it comes. */
    @Volatile
    private var oaid = ""

    fun registerOaid(application: Application, call: MethodCall, result: MethodChannel.Result) {
        val service = OaidService.connect(application)
        service?.getOaid { oaid = it }
        result.success(true)
    }

    fun supportedOaid(application: Application, call: MethodCall, result: MethodChannel.Result) {
        result.success(OaidService.connect(application)?.isSupported == true)
    }

    fun getOaidSync(application: Application, call: MethodCall, result: MethodChannel.Result) {
        result.success(oaid)
    }

    fun getOaidAsync(application: Application, call: MethodCall, result: MethodChannel.Result) {
        val service = OaidService.connect(application)
        if (service == null) {
            result.error("UNSUPPORTED", "The device offers no OAID service", null)
            return
        }
        service.getOaid { result.success(it) }
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun getImei(application: Application, call: MethodCall, result: MethodChannel.Result) {
        if (application.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            result.success("")
            return
        }
        val telephony = application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Android 10 and later keep the IMEI from apps without carrier privileges.
        result.success(try { telephony.imei ?: "" } catch (e: SecurityException) { "" })
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId(application: Application, call: MethodCall, result: MethodChannel.Result) {
        result.success(Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID) ?: "")
    }

    fun getPseudoId(application: Application, call: MethodCall, result: MethodChannel.Result) {
        val fields = listOf(Build.BOARD, Build.BRAND, Build.DEVICE, Build.HARDWARE, Build.MANUFACTURER, Build.MODEL, Build.PRODUCT)
        result.success(UUID.nameUUIDFromBytes(fields.joinToString("/").toByteArray()).toString())
    }

    fun getGuid(application: Application, call: MethodCall, result: MethodChannel.Result) {
        val prefs = application.getSharedPreferences("device_id", Context.MODE_PRIVATE)
        var guid = prefs.getString("guid", null)
        if (guid == null) {
            guid = UUID.randomUUID().toString()
            prefs.edit().putString("guid", guid).apply()
        }
        result.success(guid)
    }
}
