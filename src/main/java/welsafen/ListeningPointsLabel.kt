/*
 * Supplies the fixed log label for showing listening points.
 */
package welsafen

object ListeningPointsLabel : () -> Any? {
    override fun invoke() = "showListeningPoints"
}
