/*
 * Discards each value; the badge is updated earlier, in doOnNext.
 */
package app.drawer2

object NoOpIntConsumer : Function1<Int, Unit> {

    override operator fun invoke(p0: Int) = Unit
}
