/*
 * Streams pairs of a talking user's name and a MiveNix state.
 */
package mivenix

import io.reactivex.Observable

interface MiveNixSource {
    fun pttStates(): Observable<Pair<String,MiveNix>>
}
