package app.receiver

/**
 * Radio technology of the cell the phone is registered in, as CellSignalMonitor reads it from
 * the cell info; NONE when no cell is registered.
 */
enum class NetworkType {
    NONE,
    GSM,
    CDMA,
    WCDMA,
    TDSCDMA,
    LTE,
    NR
}
