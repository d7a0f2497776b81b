/*
 * True only when the manager's transmit subject currently holds true; null gives false.
 */
package app.emergency5

internal class StateGetter(private val owner: EmergencyManager2) : () -> Boolean{
    override fun invoke(): Boolean {
        return owner.observeTransmit().value == true
    }

}
