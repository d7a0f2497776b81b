/*
 * Returns the text of any CharSequence as a String.
 */
package app.channels.ui2

class CharSequenceToString : (CharSequence) -> String {

    override operator fun invoke(text: CharSequence) = text.toString()
}
