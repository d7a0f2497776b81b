package app.beacon4

/**
 * Id, name and note of the scan with the best signal, together with its battery level.
 */
data class BestSignalScanResult(
    val id: String,
    val name: String,
    val note: String,
    val batteryLevel: Int,
)
