/*
 * Constant log message "stop", handed to a logger as a lazy function.
 */
package app.transfer

object StopLabel : () -> Any? {
  override operator fun invoke(): Any? = "stop"
}
