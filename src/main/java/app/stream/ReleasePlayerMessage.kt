/*
 * Fixed log text written each time the fragment releases its player.
 */
package app.stream

object ReleasePlayerMessage: () -> String {
    override fun invoke(): String = "<=releasePlayer"
}
