/*
 * Unpacks an Int and String pair and passes both values, in that order, to the stored dialog's
 * showMessage.
 */
package app.calls

import app.call.callbacks.CallDialogView
import kotlin.jvm.internal.Lambda

internal class SendCallInfoLambda(private val dialog: CallDialogView) :
    Lambda<Unit>(1),
    (Pair<Int, String>) -> Unit {
    override fun invoke(callInfo: Pair<Int, String>) {
        val number = callInfo.first
        val userId = callInfo.second
        dialog.showMessage(number, userId)
    }
}
