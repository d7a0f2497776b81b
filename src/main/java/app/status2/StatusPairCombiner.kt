/*
 * Pairs the latest online flag with the battery level for StatusViewModel's batteryState.
 */
package app.status2

object StatusPairCombiner : (Boolean, Int) -> Pair<Boolean, Int> {
    override fun invoke(online: Boolean, level: Int): Pair<Boolean, Int> {
        return Pair<Boolean, Int>(online, level)
    }
}
