/*
 * Returns one fixed string on every invocation, as a function value.
 */
package app.fragment.callbacks

object ConnectedListenersButtonKey : () -> String {
    override fun invoke(): String = "initConnectedListenersButton"
}
