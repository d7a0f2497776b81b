/*
 * Message supplier that builds an updatePosition log line from the given position.
 */
package shortlist

class UpdatePositionLog(val position: Int) : () -> String {
    override fun invoke() = "updatePosition: position=" + position
}
