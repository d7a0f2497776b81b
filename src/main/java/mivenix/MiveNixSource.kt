package mivenix

import cq.l_2

/**
 * Emits pairs of a user name and a PTT state.
 */
interface MiveNixSource {
    fun pttStates(): l_2<Pair<String,MiveNix>>
}
