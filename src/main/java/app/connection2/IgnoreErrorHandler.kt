/*
 * An error callback that receives any Throwable and drops it.
 */
package app.connection2

object IgnoreErrorHandler: Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
    }
}
