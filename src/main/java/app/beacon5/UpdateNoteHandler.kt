/*
 * Stores a new note text in the view model, then runs the level-building use case with that note.
 * Its result goes into the status filters through BeaconsListHandler, and its errors go to
 * ErrorLogHandler.
 */
package app.beacon5

import app.beacon.placement.BuildLevelsUseCase.Params as BuildLevelsParams
import app.observers.CallbackObserver
import unnamed.ActionDispatcher
import unnamed.ActionPredicateDispatcher

class UpdateNoteHandler(
    private val viewModel: BeldaRixViewModel
) : (String) -> Unit {
    override fun invoke(note: String) {
        viewModel.messageText.value = note
        val observer = CallbackObserver(
            ActionPredicateDispatcher(BeaconsListHandler(viewModel), 6),
            ActionDispatcher(
                ErrorLogHandler,
                7
            )
        )
        // The use case's stream is built from the note just stored, so the levels are derived from
        // the latest text.
        viewModel.beaconDependencies.buildLevelsUseCase.execute(
            BuildLevelsParams(note)
        ).subscribe(observer)
        // Each call starts a new subscription; adding it to the view model's disposables ties its
        // disposal to theirs.
        viewModel.disposables.add(observer)
    }
}
