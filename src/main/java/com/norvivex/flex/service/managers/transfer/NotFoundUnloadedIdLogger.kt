/*
 * Lazily supplies the warning text for an absent unloaded message id.
 */
package com.norvivex.flex.service.managers.transfer

object NotFoundUnloadedIdLogger : () -> String {
    override fun invoke() = "onCreate unloadedMessageId is not found"
}
