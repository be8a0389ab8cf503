/*
 * Keeps one shared location client and passes its results to Flutter. start builds a fresh client
 * from the integer codes it is given, converted by the private mappers, and registers the single
 * listener object on it. requestLocation stores the caller's result, and the listener later sends
 * each fix out through EventPlugin and answers that result. locationClient and mResult are the
 * state all methods share, so start has to come first.
 */
package location

import android.app.Application
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import app.zalteno.events.ZaltenoEventPlugin as EventPlugin
import io.flutter.plugin.common.MethodChannel

class LocationManager private constructor() {
    private var locationClient: LocationClient? = null
    /**
     * Each requestLocation call overwrites this, so only the most recent caller gets the reply. It
     * is answered once; later callbacks, as continuous location gives, are only broadcast.
     */
    private var mResult: MethodChannel.Result? = null

    /**
     * One listener object lives as long as the manager, so it can be unregistered from an old
     * client and registered on its replacement.
     */
    private val locationListener =
        object : BDAbstractLocationListener() {
            // Every callback is broadcast through EventPlugin and answers a waiting mResult. Code 1
            // carries a "data" map; code 0, used when location is null, carries nothing else.
            override fun onReceiveLocation(location: BDLocation?) {
                if (location != null) {
                    val reply =
                        mapOf<String, Any>(
                            "code" to 1,
                            "data" to
                                mapOf(
                                    "latitude" to location.latitude,
                                    "longitude" to location.longitude,
                                    "radius" to location.radius,
                                    "coorType" to location.u(),
                                    "addrStr" to location.addrStr,
                                    "country" to location.country,
                                    "province" to location.province,
                                    "city" to location.city,
                                    "district" to location.district,
                                    "street" to location.street,
                                    "adCode" to location.adCode,
                                    "town" to location.town,
                                    "locType" to location.locType,
                                ),
                        )
                    EventPlugin.send(mapOf("method" to "onReceiveLocation", "map" to reply))
                    mResult?.success(reply)
                    // A MethodChannel.Result may be answered only once, so it is cleared after its
                    // reply.
                    mResult = null
                } else {
                    val reply =
                        mapOf<String, Any>(
                            "code" to 0,
                        )
                    EventPlugin.send(mapOf("method" to "onReceiveLocation", "map" to reply))
                    mResult?.success(reply)
                    mResult = null
                }
            }
        }

    companion object {
        /**
         * SYNCHRONIZED makes first access from several threads still build a single manager.
         */
        private val lazyInstance: Lazy<LocationManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LocationManager() }

        /**
         * Every read returns the same instance, so all handlers share one client and one pending
         * result.
         */
        val instance: LocationManager get() = lazyInstance.value
    }

    /**
     * Must run before the other methods. Until then locationClient is null and they do nothing.
     * Each call stops and replaces the stored client and option set with new ones.
     */
    fun start(
        context: Application?,
        apiKey: String,
        locationMode: Int,
        coordType: Int,
        isOnceLocation: Boolean,
        gpsMode: Int,
        scanSpan: Int,
        isOpenGnss: Boolean,
        isLocationNotify: Boolean,
        isIgnoreKillProcess: Boolean,
        isIgnoreCacheException: Boolean,
        wifiCacheTimeOut: Int?,
        enableSimulateGnss: Boolean,
        isNeedNewVersionRgc: Boolean,
        isNeedAddress: Boolean,
    ) {
        LocationClient.f0(true)
        // 配置密钥
        LocationClient.g0(apiKey)
        // The previous client, if any, stops and lets go of the listener.
        stopLocation()
        // This has to happen before locationClient is replaced, since the old client can no longer
        // be reached afterwards.
        unregisterListener()
        // 初始化
        locationClient = LocationClient(context)
        // 创建参数对象
        val option = LocationClientOption()
        // 可选，LocationMode定位模式，默认高精度
        option.k(toLocationMode(locationMode))
        // 可选，设置返回经纬度坐标类型，默认gcj02
        // gcj02：国测局坐标
        // bd09ll：百度经纬度坐标
        // bd09：百度墨卡托坐标
        option.a = toCoordType(coordType)
        // 可选，设置是否只定位一次
        option.u = isOnceLocation
        // 可选，首次定位结果使用速度优先还是精度优先，默认速度优先
        option.D = toGpsMode(gpsMode)
        // 可选，设置发起定位请求的间隔
        option.d = scanSpan
        // 可选，设置是否使用GNSS
        option.m(isOpenGnss)
        // 可选，设置是否开启定位通知
        option.l(isLocationNotify)
        // 可选，设置是否在stop的时候忽略杀死定位进程
        option.m = isIgnoreKillProcess
        // 可选，设置是否忽略缓存异常
        option.l = isIgnoreCacheException
        // 可选，设置WiFi缓存超时时间，未传入时不设置
        if (wifiCacheTimeOut != null) {
            // Left unset when null, so the option keeps its own default.
            option.A = wifiCacheTimeOut
        }
        // 可选，设置是否允许模拟GNSS定位
        option.i(enableSimulateGnss)
        // 可选，设置是否使用新版本的逆地理编码
        option.t = isNeedNewVersionRgc
        // 可选，设置是否需要地址信息
        option.j(isNeedAddress)
        // 设置配置项
        locationClient?.h0(option)
        // 注册监听器
        registerListener()
    }

    /**
     * Returns false before start, while locationClient is null.
     */
    fun isStarted(): Boolean = locationClient?.T() ?: false

    fun requestLocation(result: MethodChannel.Result) {
        // The result is stored first so it is already in place if the listener fires during the
        // call that follows.
        mResult = result
        locationClient?.i0()
    }

    fun stopLocation() {
        locationClient?.j0()
    }

    fun unregisterListener() {
        locationClient?.l0(locationListener)
    }

    private fun registerListener() {
        locationClient?.d0(locationListener)
    }

    /**
     * 1 gives "bd09ll", 2 gives "bd09", and any other code, such as 0 or 7, gives "gcj02".
     */
    private fun toCoordType(coordType: Int): String {
        return when (coordType) {
            1 -> "bd09ll"
            2 -> "bd09"
            else -> "gcj02"
        }
    }

    /**
     * Codes 1 to 3 pick the listed modes; any other value, including 0 or negatives, gives
     * Hight_Accuracy.
     */
    private fun toLocationMode(locationMode: Int): LocationClientOption.LocationMode {
        return when (locationMode) {
            1 -> {
                LocationClientOption.LocationMode.Battery_Saving
            }
            2 -> {
                LocationClientOption.LocationMode.Device_Sensors
            }
            3 -> {
                LocationClientOption.LocationMode.Fuzzy_Locating
            }
            else -> {
                LocationClientOption.LocationMode.Hight_Accuracy
            }
        }
    }

    /**
     * Only 1 selects accuracy first; 0, 2 or any other code selects speed first.
     */
    private fun toGpsMode(gpsMode: Int): LocationClientOption.FirstLocType {
        return when (gpsMode) {
            1 -> LocationClientOption.FirstLocType.ACCURACY_IN_FIRST_LOC
            else -> LocationClientOption.FirstLocType.SPEED_IN_FIRST_LOC
        }
    }
}
