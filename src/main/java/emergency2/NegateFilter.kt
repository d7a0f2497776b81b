/*
 * Boolean negation as a function object, so true maps to false.
 */
package emergency2

object NegateFilter : (Boolean) -> Boolean {
    override fun invoke(value: Boolean): Boolean {
        return !value
    }
}
