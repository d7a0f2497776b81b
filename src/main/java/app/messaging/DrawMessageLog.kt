/*
 * Formats the slot type and entry that DrawMessageHandler shows into its debug line.
 */
package app.messaging

import app.messaging.ChatStateHolder.SlotEntry
import app.messaging.ChatStateHolder.SlotType

/** Log for DrawMessageHandler. */
class DrawMessageLog(private val ledType: SlotType, private val message: SlotEntry) : () -> Any? {
    public override fun invoke(): Any? = "setup drawMessage ledType=${ledType} ledMessage=${message}"
}
