/*
 * Constant log message "start", handed to a logger as a lazy function.
 */
package app.transfer

object StartLabel : () -> Any? {
  override operator fun invoke(): Any? = "start"
}
