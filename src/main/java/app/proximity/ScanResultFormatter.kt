/*
 * Renders a reading as id|name:signal for the evaluator's log line.
 */
package app.proximity

object ScanResultFormatter : (ScanResultWrapper) -> CharSequence {
    override fun invoke(input: ScanResultWrapper): CharSequence {
        return "${input.bestSignalScanResult.id}|${input.bestSignalScanResult.name}:${input.signalStrengthDb}"
    }
}
