/*
 * A stateless callback object whose invoke has no effect and returns Unit.
 */
package cyvovio

internal object IdleAction : Function0<Unit> {
    override fun invoke(): Unit {
        
    }
}
