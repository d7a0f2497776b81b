/*
 * Tracks the selected user's id, its position and the user list, and publishes a title with the
 * online flag through titleLiveData.
 */
package app.status2

import androidx.lifecycle.MutableLiveData
import app.diagnostics.PttFeatures
import app.diff2.BaseViewModel
import app.diff2.SchedulerProvider
import java.util.ArrayList

class TrackSelectionState(
    val schedulers: SchedulerProvider,
    val repository: PttFeatures,
) : BaseViewModel() {

    var trackId: Int = 0
    var index: Int = 0
    val titleLiveData = MutableLiveData<Pair<String, Boolean>>()
    var tracks = ArrayList<PttFeatures.PttUser>()

    fun updateTitle(track: PttFeatures.PttUser?) {
        titleLiveData.setValue(
            when {
                track == null -> "" to false
                // With several entries the title adds the position; index 2 of 3 gives "Name [2/3]
                // ". A single entry shows only the name, and null gives an empty, offline title.
                tracks.size > 1 -> "${track.userName} [$index/${tracks.size}] " to track.isOnline
                else -> track.userName to track.isOnline
            }
        )
    }
}
