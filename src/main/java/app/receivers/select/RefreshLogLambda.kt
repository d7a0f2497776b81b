/*
 * Stateless singleton lambda giving the fixed log message for a refresh.
 */
package app.receivers.select

object RefreshLogLambda : () -> String {
  override fun invoke(): String {
    return "refresh"
  }
}
