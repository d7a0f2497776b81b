/*
 * Converts any CharSequence to a String through its toString.
 */
package chat.multisend.search

object ToStringFunction : (CharSequence) -> String {

    override fun invoke(text: CharSequence): String = text.toString()
}
