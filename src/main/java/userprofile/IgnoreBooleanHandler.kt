/*
 * Accepts a result and discards it, throwing only when the value is not a non-null Boolean.
 */
package userprofile

object IgnoreBooleanHandler : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        result as Boolean
    }
}
