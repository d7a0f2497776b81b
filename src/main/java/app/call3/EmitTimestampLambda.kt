/*
 * Pushes each received Long into the owner presenter's dialogTimeoutSubject through onNext.
 */
package app.call3

import kotlin.Unit

class EmitTimestampLambda(
    val owner: BrideVelPresenter
) : (Long) -> Unit {
    override fun invoke(value: Long) {
        owner.dialogTimeoutSubject.onNext(value)
    }
}
