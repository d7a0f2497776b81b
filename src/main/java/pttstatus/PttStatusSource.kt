package pttstatus

import io.reactivex.Observable
import mivenix.DefaultRegistry
import mivenix.MiveNix

/** The PTT state an accessory shows: off, talking, or blocked by another talker. */
enum class PttStatus { OFF, ON, BLOCKED }

/**
 * The talking user's name and the PTT state, now and on every change (the states of a
 * [DefaultRegistry] of each call's own, which stops listening when its subscriber goes).
 */
class PttStatusSource {

    fun observeStatuses(): Observable<Pair<String, PttStatus>> =
        DefaultRegistry().pttStates().map { (name, state) ->
            name to when (state) {
                MiveNix.PTT_OFF -> PttStatus.OFF
                MiveNix.PTT_ON -> PttStatus.ON
                MiveNix.PTT_BLOCKED -> PttStatus.BLOCKED
            }
        }
}
