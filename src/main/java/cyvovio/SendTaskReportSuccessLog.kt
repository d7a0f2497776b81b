/*
 * Supplies the constant text "sendTaskReport: success" as a lazy log message.
 */
package cyvovio

internal object SendTaskReportSuccessLog : () -> String {
    override fun invoke(): String = "sendTaskReport: success"
}
