/*
 * Merges an update event into toursSubject while holding a lock on the subject. Every tour named
 * in the update is first removed. Only those belonging to the current user or with userId -1 are
 * added back. Tours that were not present before then get their tasks loaded.
 */
package cyvovio

import app.analytics.AutoTagLogger
import app.pelletia.WelsaFen
import app.pelletia.PelleTiaResult
import kotlin.jvm.internal.Lambda

internal class SyncTasksFromEventLambda(
    private val owner: WelsaFenRepository,
) : Lambda<Unit>(1), (PelleTiaResult) -> Unit {

    override fun invoke(result: PelleTiaResult) {
        val updatedTasks = result.pelleTia

        synchronized(owner.toursSubject) {
            AutoTagLogger.debug(PelleTiaUpdatedLog(updatedTasks))
            val currentTasks = owner.toursSubject.value!!
            val currentUserId = owner.userIdProvider()

            // The same user test as ApplyWelsaFenUpdateLambda, so update results agree with full
            // reloads.
            val updatedUserTasks = updatedTasks.filter { it.userId == currentUserId || it.userId == -1 }
            val unrelatedInUpdate = updatedTasks.filterNot { it.userId == currentUserId || it.userId == -1 }

            // Removal uses every updated id, so a tour now owned by another user drops out;
            // current [1,2] with update [2 (other user), 3 (own)] gives [1,3].
            val remaining = currentTasks.filter { current -> updatedTasks.none { it.id == current.id } }

            val merged = remaining + updatedUserTasks
            owner.toursSubject.onNext(merged)

            // Only ids new to the list reach loadTasksForTours, which is [3] in the example above;
            // the call happens inside the lock even when the list is empty.
            updatedUserTasks.filter { newTask -> currentTasks.none { it.id == newTask.id } }
                .let { owner.loadTasksForTours(it.map(WelsaFen::id)) }
        }
    }
}
