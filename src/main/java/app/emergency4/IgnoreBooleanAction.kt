/*
 * Accepts a boolean and does nothing, serving as a no-op doOnNext callback.
 */
package app.emergency4

object IgnoreBooleanAction : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {}
}
