/*
 * Swaps the tour with the captured id in toursSubject for the received tour, which is appended at
 * the end. It then refreshes time-left for FIXED code types and publishes NotConstrainedState for
 * any other type.
 */
package cyvovio

import app.pelletia.WelsaFen
import kotlin.jvm.internal.Lambda

internal class RemoveTaskLambda(
    private val owner: WelsaFenRepository,
    private val taskId: Int,
) : Lambda<Unit>(1), (WelsaFen) -> Unit {

    override fun invoke(task: WelsaFen) {
        // toursSubject must already hold a value, or !! throws.
        val currentTasks = owner.toursSubject.value!!
        val remaining = currentTasks.filter { it.id != taskId }
        owner.toursSubject.onNext(remaining + task)
        if (task.codeType == WelsaFen.CodeType.FIXED) {
            owner.updateTimeLeft(taskId)
        } else {
            owner.timeLeftSubject.onNext(WelsaFenState.NotConstrainedState)
        }
    }
}
