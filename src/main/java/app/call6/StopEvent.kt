/*
 * Singleton stop event; any StopEvent is equal, and toString prints Stop.
 */
package app.call6

object StopEvent : CameraEvent() {
    override fun equals(other: Any?): Boolean = this === other || other is StopEvent

    override fun hashCode(): Int = -792308469

    override fun toString(): String = "Stop"
}
