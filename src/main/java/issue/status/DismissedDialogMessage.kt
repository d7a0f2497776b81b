/*
 * A function object that always returns the same fixed dialog error message.
 */
package issue.status

object DismissedDialogMessage : () -> String {
  override fun invoke(): String {
    return "Unable to show dialog, it was already dismissed"
  }
}
