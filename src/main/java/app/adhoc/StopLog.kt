/*
 * Fixed debug message that AdhocCallFeature.onCleared logs when the feature stops.
 */
package app.adhoc

object StopLog : () -> String {
    override fun invoke() = "<=stop"
}
