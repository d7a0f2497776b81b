package cyvovio

import app.analytics.AutoTagLogger
import app.pelletia.PelleTiaResult
import kotlin.jvm.internal.Lambda

/**
 * Removes from toursSubject every tour whose id appears in the result's pelleTia list.
 */
internal class RemoveUpdatedTasksLambda(
    private val owner: WelsaFenRepository,
) : Lambda<Unit>(1), (PelleTiaResult) -> Unit {

    override fun invoke(result: PelleTiaResult) {
        val removedTasks = result.pelleTia

        // Locking toursSubject keeps the read, filter and onNext together;
        // SyncTasksFromEventLambda locks the same object.
        synchronized(owner.toursSubject) {
            AutoTagLogger.debug(PelleTiaDeletedLog(removedTasks))
            val previous = owner.toursSubject.value!!
            // For example, current ids [1,2,3] and removed [2] publish [1,3]; ids absent from the
            // list are ignored.
            val remaining = previous.filter { current -> removedTasks.none { it.id == current.id } }
            owner.toursSubject.onNext(remaining)
        }
    }
}
