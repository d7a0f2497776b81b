/*
 * Wraps one CallDialogView so that any callback passed to invoke is applied to that stored dialog.
 */
package app.calls

import app.call.callbacks.CallDialogView
import kotlin.jvm.internal.Lambda

internal class ApplyFeatureLambda(private val dialog: CallDialogView) :
    Lambda<Unit>(1),
    ((CallDialogView) -> Unit) -> Unit {
    override fun invoke(apply: (CallDialogView) -> Unit) {
        apply(dialog)
    }
}
