/*
 * Predicate that passes a list value only when it has elements.
 */
package app.channels.ui2

object NonEmptyZoneFilter : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean {
        val zoneList = value as List<Any>
        return !zoneList.isEmpty()
    }
}
