/*
 * Accepts a value, throwing ClassCastException unless it is a String, and otherwise does nothing.
 */
package app.messaging

class SetupNoopHandler : (Any?) -> Unit {
    public override fun invoke(value: Any?) { value as String }
}
