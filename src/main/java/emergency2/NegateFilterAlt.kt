/*
 * Same Boolean negation as NegateFilter, usable wherever a (Boolean) -> Boolean is expected.
 */
package emergency2

object NegateFilterAlt : (Boolean) -> Boolean {
    override fun invoke(value: Boolean): Boolean {
        return !value
    }
}
