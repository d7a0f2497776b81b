/*
 * Pushes each UserEntry from the subject-items stream into the subject of SubjectUseCase.
 */
package app.presets.ui

import app.model2.UserEntry
import kotlin.Unit

class SubjectItemForwarder(
    private val owner: SubjectUseCase,
) : Function1<UserEntry, Unit> {
    override fun invoke(item: UserEntry) {
        owner.subject.onNext(item)
    }
}
