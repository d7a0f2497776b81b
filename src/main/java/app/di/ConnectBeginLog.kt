/*
 * A message supplier that always returns the fixed text "connect begin".
 */
package app.di

internal object ConnectBeginLog : () -> String {
    override fun invoke(): String = "connect begin"
}
