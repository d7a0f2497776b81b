/*
 * Returns a constant message string as a zero-argument function.
 */
package app.di

object StopLog : Function0<String> {
  override fun invoke(): String = "stop"
}
