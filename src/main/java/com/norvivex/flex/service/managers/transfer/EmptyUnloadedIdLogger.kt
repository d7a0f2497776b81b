/*
 * Lazily supplies the warning text for an empty unloaded message id.
 */
package com.norvivex.flex.service.managers.transfer

object EmptyUnloadedIdLogger : () -> String {
    override fun invoke() = "onCreate unloadedMessageId is empty"
}
