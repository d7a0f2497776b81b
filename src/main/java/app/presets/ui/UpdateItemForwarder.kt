/*
 * Pushes each emitted UserEntry into the subject of ChannelStreamUseCase.
 */
package app.presets.ui

import app.model2.UserEntry
import kotlin.Unit

class UpdateItemForwarder(
    private val owner: ChannelStreamUseCase,
) : Function1<UserEntry, Unit> {
    override fun invoke(item: UserEntry) {
        owner.subject.onNext(item)
    }
}
