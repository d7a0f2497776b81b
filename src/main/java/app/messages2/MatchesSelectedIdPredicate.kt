/*
 * Filter for ConfigObservable that passes a triple only when its first element is the current
 * user's id at that moment.
 */
package app.messages2

class MatchesSelectedIdPredicate(private val owner: ConfigObservable) : (Triple<Int, String, Boolean>) -> Boolean {
    override fun invoke(t: Triple<Int, String, Boolean>): Boolean {
        return t.first == owner.callController.getCurrentUser().userId
    }

}
