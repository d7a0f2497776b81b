/*
 * Loads a new user list into a TrackSelectionState and selects its first entry, or resets the id,
 * index and title when the list is empty.
 */
package app.status2

import app.diagnostics.PttFeatures

class TrackListUpdater(val owner: TrackSelectionState) : (List<PttFeatures.PttUser>) -> Unit {
    override fun invoke(tracks: List<PttFeatures.PttUser>) {
        owner.apply {
            if (tracks.isNotEmpty()) {
                this.tracks.clear()
                this.tracks.addAll(tracks)
                // The index counts from 1, so with three entries the title reads [1/3].
                index = 1
                trackId = tracks[0].userId
                updateTitle(tracks[0])
            } else {
                trackId = 0
                index = 0
                updateTitle(null)
            }
        }
    }
}
