/*
 * Compares two timestamp maps. Returns true when either their key sets or their values collections
 * compare unequal.
 */
package app.adhoc

object MapChangedComparator : (HashMap<Int, Long>, HashMap<Int, Long>) -> Boolean {

    override operator fun invoke(prev: HashMap<Int, Long>, it: HashMap<Int, Long>): Boolean {
        return prev.keys != it.keys || prev.values != it.values
    }
}
