/*
 * Singleton start event; any StartEvent is equal, and toString prints Start.
 */
package app.call6

object StartEvent : CameraEvent() {
    override fun equals(other: Any?): Boolean = this === other || other is StartEvent

    override fun hashCode(): Int = 1208227961

    override fun toString(): String = "Start"
}
