/*
 * Supplies the fixed digitalKey log text as a lazy message.
 */
package app.keys2

object DigitalKeyName : () -> String {
    override fun invoke(): String {
        return "digitalKey"
    }
}
