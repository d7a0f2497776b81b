/*
 * A message supplier that always returns the fixed text "stop end".
 */
package app.di

internal object StopEndLog : () -> String {
    override fun invoke(): String = "stop end"
}
