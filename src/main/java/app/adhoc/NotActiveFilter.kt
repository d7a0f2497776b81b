/*
 * Ignores the map and passes it only while manager.isReady() returns false.
 */
package app.adhoc

class NotActiveFilter(private val manager: AdhocCallController) : (HashMap<Int, Long>) -> Boolean {

    override operator fun invoke(it: HashMap<Int, Long>): Boolean {
        return !manager.isReady()
    }
}
