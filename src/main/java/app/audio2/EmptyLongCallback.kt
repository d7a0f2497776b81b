/*
 * Shared (Long) -> Unit callback that ignores its argument entirely.
 */
package app.audio2

internal object EmptyLongCallback : (Long) -> Unit {
    override fun invoke(p1: Long) = Unit
}
