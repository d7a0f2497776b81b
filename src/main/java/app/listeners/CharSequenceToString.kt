/*
 * Converts any CharSequence to a String through its toString, as a function.
 */
package app.listeners

internal object CharSequenceToString : (CharSequence) -> String {
    override fun invoke(s: CharSequence): String {
        return s.toString()
    }
}
