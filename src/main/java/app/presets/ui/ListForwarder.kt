/*
 * Pushes each emitted user list into the subject of PresetUseCase's sibling PresetListUseCase.
 */
package app.presets.ui

import app.model2.UserEntry
import kotlin.Unit

class ListForwarder(
    private val owner: PresetListUseCase,
) : Function1<List<UserEntry>, Unit> {
    override fun invoke(list: List<UserEntry>) {
        owner.subject.onNext(list)
    }
}
