package app.receiver

/**
 * Cell signal level as CellSignalMonitor ranks it, from the platform's 0..4 level or from the
 * asu value of the cell. [threshold] is the lowest asu of the level for a radio technology (the
 * platform's own level bounds: GSM and WCDMA asu 0..31, CDMA asu 1..16, LTE asu = RSRP + 140);
 * UNKNOWN is the asu the platform reports when it has no value (99).
 */
enum class SignalLevel(
    private val gsmAsu: Int,
    private val cdmaAsu: Int,
    private val lteAsu: Int
) {
    UNKNOWN(99, 99, 99),
    NONE(0, 0, 0),
    POOR(3, 2, 25),
    MODERATE(5, 4, 35),
    GOOD(8, 8, 45),
    GREAT(12, 16, 55);

    /** A level at which a GSM call is worth trying: MODERATE or better. */
    val isDecent: Boolean
        get() = this == MODERATE || this == GOOD || this == GREAT

    fun threshold(networkType: NetworkType): Int = when (networkType) {
        NetworkType.CDMA -> cdmaAsu
        NetworkType.LTE, NetworkType.NR -> lteAsu
        else -> gsmAsu
    }
}
