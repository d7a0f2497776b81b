/*
 * Message supplier that always returns the text stop.
 */
package shortlist

object StopLabel : () -> String {
    override fun invoke() = "stop"
}
