/*
 * Keeps only triples whose first element equals the current user's id, which is read again on each
 * emission.
 */
package app.messages2

class MatchesIdPredicate(private val owner: ObserveIdsUseCase) : (Triple<Int,String,Int>)->Boolean {
    override fun invoke(t: Triple<Int, String, Int>): Boolean {
        return t.first == owner.callController.getCurrentUser().userId
    }

}
