package app.proximity

object ScanResultFormatter : (ScanResultWrapper) -> Any?{
    override fun invoke(input: ScanResultWrapper): Any? {
        // Produces "id|name:dB", used when logging scan results.
        return "${input.bestSignalScanResult.scanId}|${input.bestSignalScanResult.scanName}:${input.signalStrengthDb}"
    }
}
