/*
 * Supplies the fixed text that the restore-call handler logs.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object RestoreCallLogMessage : () -> String {

    override fun invoke(): String = "SS EventRestoreCall"
}
