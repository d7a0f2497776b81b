/*
 * Supplies the constant text "sendTaskReport" as a lazily built log message.
 */
package cyvovio

internal object SendTaskReportLog : () -> String {
    override fun invoke(): String = "sendTaskReport"
}
