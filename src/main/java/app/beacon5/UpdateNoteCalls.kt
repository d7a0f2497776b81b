package app.beacon5

import androidx.lifecycle.MutableLiveData
import app.beacon.placement.BeldaRixUseCases
import app.beacon.placement.BuildLevelsUseCase

/** The note text the placement screen shows (UpdateNoteHandler's name for messageTextLive). */
internal val BeldaRixViewModel.messageText: MutableLiveData<String> get() = messageTextLive

/** The levels use case under UpdateNoteHandler's name (= levelsProviderUseCase). */
internal val BeldaRixUseCases.buildLevelsUseCase: BuildLevelsUseCase get() = levelsProviderUseCase

/** The levels dispatcher over a typed handler: the handler takes the built levels list. */
@Suppress("UNCHECKED_CAST")
internal fun ActionPredicateDispatcher(function: BeaconsListHandler, kind: Int) =
    unnamed.ActionPredicateDispatcher(function as (Any?) -> Any?, kind)

/** The error dispatcher over the error log handler (it takes the Throwable). */
@Suppress("UNCHECKED_CAST")
internal fun ActionDispatcher(function: ErrorLogHandler, kind: Int) =
    unnamed.ActionDispatcher(function as (Any?) -> Any?, kind)
