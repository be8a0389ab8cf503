package config

/**
 * Settings of the draw feed, read from the call's "drawParams" map under the same names; a
 * missing key keeps the default.
 */
class DrawParams(map: Map<String, Any?> = emptyMap()) {
    val enableRefresh: Boolean = map.bool("enableRefresh")
    val showGuide: Boolean = map.bool("showGuide")
    val hideClose: Boolean = map.bool("hideClose")
    val hideChannelName: Boolean = map.bool("hideChannelName")
    val hideDramaInfo: Boolean = map.bool("hideDramaInfo")
    val hideDramaEnter: Boolean = map.bool("hideDramaEnter")
    val customCategory: String? = map["customCategory"] as? String
    val dramaFree: Int = map.int("dramaFree", 0)
    val topDramaId: Long = (map["topDramaId"] as? Number)?.toLong() ?: 0L
    val adOffset: Int = map.int("adOffset", 0)
    val progressBarStyle: Int = map.int("progressBarStyle", 0)
    val bottomOffset: Int = map.int("bottomOffset", 0)
    val titleTopMargin: Int = map.int("titleTopMargin", 0)
    val titleLeftMargin: Int = map.int("titleLeftMargin", 0)
    val titleRightMargin: Int = map.int("titleRightMargin", 0)
    val drawContentType: Int = map.int("drawContentType", 0)
    val drawChannelType: Int = map.int("drawChannelType", 0)
    val adCodeId: String? = map["adCodeId"] as? String
    val nativeAdCodeId: String? = map["nativeAdCodeId"] as? String
}
