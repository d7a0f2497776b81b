/*
 * A list callback that ignores its argument, for subscriptions needing no reaction.
 */
package cyvovio

internal object EmptyListConsumer : (List<*>) -> Unit {
    override fun invoke(list: List<*>) {
        // Do nothing
    }
}
