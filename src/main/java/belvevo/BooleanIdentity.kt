/*
 * Returns its input unchanged, so as a filter it keeps only true.
 */
package belvevo

object BooleanIdentity : (Boolean) -> Boolean {
    override fun invoke(value: Boolean): Boolean {
        return value
    }
}
