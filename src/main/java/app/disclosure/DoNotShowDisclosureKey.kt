/*
 * Returns the same constant string on every invocation, as a function value.
 */
package app.disclosure

object DoNotShowDisclosureKey : () -> String {
    override fun invoke(): String = "doNotShowProminentDisclosure"
}
