/*
 * Contract for an audio route toggle: enable and disable, toggling, and a stream of AudioRoute
 * states.
 */
package app.audiobutton

import io.reactivex.Observable

interface AudioToggleController {

    val isEnabled: Boolean

    fun enable()

    fun disable()

    fun observeState(): Observable<AudioRoute>

    fun toggle()

    fun isAudioOn(): Boolean

}
