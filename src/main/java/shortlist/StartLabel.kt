/*
 * Message supplier that always returns the text start.
 */
package shortlist

object StartLabel : () -> String {
    override fun invoke() = "start"
}
