/*
 * A Function0 that does nothing when invoked, usable as an empty callback.
 */
package welsafen

object EmptyUnitAction : Function0<Unit> {
    override fun invoke() {
        // no-op
    }
}
