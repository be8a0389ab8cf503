package config

/**
 * Settings of the drama detail page, read from the call's "detailConfig" map under the same
 * names; a missing key keeps the default.
 */
class DetailConfig(map: Map<String, Any?> = emptyMap()) {
    /** Free episodes; later ones are locked. */
    val unlockCount: Int = map.int("unlockCount", 0)
    /** How many episodes one unlock opens. */
    val unlockSource: Int = map.int("unlockSource", 1)
    val hideBack: Boolean = map.bool("hideBack")
    val hideTopInfo: Boolean = map.bool("hideTopInfo")
    val hideBottomInfo: Boolean = map.bool("hideBottomInfo")
    val hideRewardDialog: Boolean = map.bool("hideRewardDialog")
    val hideMore: Boolean = map.bool("hideMore")
    val hideCellularToast: Boolean = map.bool("hideCellularToast")
    val infiniteScrollEnabled: Boolean = map.bool("infiniteScrollEnabled")
    val scriptTipsTopMargin: Int = map.int("scriptTipsTopMargin", 0)
    val bottomOffset: Int = map.int("bottomOffset", 0)
    val topOffset: Int = map.int("topOffset", 0)
}

internal fun Map<String, Any?>.int(key: String, default: Int): Int = (this[key] as? Number)?.toInt() ?: default

internal fun Map<String, Any?>.bool(key: String): Boolean = this[key] as? Boolean ?: false
