/*
 * Gives the fixed debug text that cancelCall logs when it is invoked.
 */
package app.fragment.callbacks

object CancelCallLogger : () -> String {
   override fun invoke(): String = "onCancelCall"
}
