/*
 * A singleton no-op callback; invoking it does nothing and returns Unit.
 */
package cyvovio

internal object EmptyAction : Function0<Unit> {
    override fun invoke(): Unit {
        
    }
}
