/*
 * Accepts Unit values and does nothing, serving as an empty onNext handler.
 */
package welsafen

object UnitMapper : Function1<Unit, Unit> {
    override fun invoke(p1: Unit) {
        // no-op
    }
}
