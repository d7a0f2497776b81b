/*
 * Pushes each synced user list into the subject of PresetSyncUseCase.
 */
package app.presets.ui

import app.model2.UserEntry
import kotlin.Unit

class ListSubjectForwarder(
    private val owner: PresetSyncUseCase,
) : Function1<List<UserEntry>, Unit> {
    override fun invoke(list: List<UserEntry>) {
        owner.subject.onNext(list)
    }
}
