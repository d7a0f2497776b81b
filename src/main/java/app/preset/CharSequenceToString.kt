/*
 * Stateless function object converting any CharSequence to a String via toString.
 */
package app.preset

internal object CharSequenceToString : (CharSequence) -> String {
    override fun invoke(chars: CharSequence) = chars.toString()
}
