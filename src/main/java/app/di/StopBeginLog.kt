/*
 * Builds the message at call time, so it reports the disposables count at that moment.
 */
package app.di

object StopBeginLog : Function0<String> {
  override fun invoke(): String = "stop begin disposer.size=${AppComponentHolder.disposables.size()}"
}
