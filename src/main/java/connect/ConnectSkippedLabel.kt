/*
 * Lazy message supplier logged when connect returns early on a blank phrase.
 */
package connect

object ConnectSkippedLabel : () -> String {
    override fun invoke() = "connect skipped"
}
