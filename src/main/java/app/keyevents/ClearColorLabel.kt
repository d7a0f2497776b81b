/*
 * Fixed debug-log text, passed to the logger as a message function.
 */
package app.keyevents

object ClearColorLabel : () -> String {
  override fun invoke(): String {
    return "clearColor"
  }
}
