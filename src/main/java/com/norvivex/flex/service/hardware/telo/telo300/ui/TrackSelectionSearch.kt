package com.norvivex.flex.service.hardware.telo.telo300.ui

import app.analytics.SilentCrashHandler
import app.diagnostics.PttFeatures
import app.status2.TrackListUpdater
import app.status2.TrackSelectionState

/**
 * The search screen's calls on [TrackSelectionState]: the user search by
 * typed id, the selected track and its one-based index, the found tracks, and the call to the
 * selected user. The search result goes through [TrackListUpdater], which selects the first match.
 */
fun TrackSelectionState.searchUserById(query: String) {
    disposables.add(
        repository.searchUsers(query)
            .subscribeOn(schedulers.io2())
            .observeOn(schedulers.mainThread())
            .subscribe(TrackListUpdater(this)) { SilentCrashHandler(it) }
    )
}

fun TrackSelectionState.getTrackId(): Int = trackId

fun TrackSelectionState.updateTrackId(id: Int) {
    trackId = id
}

fun TrackSelectionState.getIndex(): Int = index

fun TrackSelectionState.updateIndex(value: Int) {
    index = value
}

fun TrackSelectionState.getMutesSize(): Int = tracks.size

fun TrackSelectionState.getMute(position: Int): PttFeatures.PttUser = tracks[position]

/**
 * Calls the user with the given id (PttFeatures.setVolume starts the outgoing call).
 */
fun TrackSelectionState.setVolume(userId: Int) {
    repository.setVolume(userId)
}
