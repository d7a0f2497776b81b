/*
 * Predicate that accepts an id set only when it holds at least one id.
 */
package userprofile

object NonEmptySetFilter : Function1<Set<Int>, Boolean> {

    override fun invoke(ids: Set<Int>): Boolean {
        return ids.isNotEmpty()
    }
}
