/*
 * A predicate over lists of any element type that is true only for empty lists.
 */
package cyvovio

internal object IsEmptyListPredicate : (List<*>) -> Boolean {
    override fun invoke(events: List<*>): Boolean = events.isEmpty()
}
