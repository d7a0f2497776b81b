/*
 * Constant log message, emitted after a stream download completes successfully.
 */
package app.transfer

object NotificationSuccessLabel : () -> Any? {
  override operator fun invoke(): Any? = "downloadFileFromStreamAndShowNotification success"
}
