/*
 * Predicate that ignores the id and is true while no view is bound.
 */
package app.call6

class IsNotBoundPredicate(val controller: CallSessionManager) : (Int) -> Boolean {
    override fun invoke(id: Int): Boolean {
        return controller.boundView == null
    }
}
