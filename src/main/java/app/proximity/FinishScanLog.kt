/*
 * Fixed log text with no state, so one object serves every call.
 */
package app.proximity

object FinishScanLog : () -> String {
    override fun invoke(): String = "finishScan"
}
