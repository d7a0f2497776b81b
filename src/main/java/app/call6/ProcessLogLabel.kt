/*
 * Singleton supplier that always returns the fixed log text "=> process".
 */
package app.call6

object ProcessLogLabel : () -> String {
    override fun invoke(): String {
        return "=> process"
    }
}
