/*
 * Turns any CharSequence into a String by calling toString on it.
 */
package app.receivers.select

object CharSequenceToString : Function1<CharSequence, String> {

    private fun accept(text: CharSequence): String = text.toString()

    override fun invoke(p1: CharSequence): String = accept(p1)
}
