/*
 * Maps a chosen SoundScheme onto the controller's audioMode code when invoked.
 */
package app.audio2

import com.norvivex.flex.Globals

class SoundSchemeRef(
    private val ctrl: AudioController
): (Globals.SoundScheme) -> Unit {
    override fun invoke(scheme: Globals.SoundScheme) {
        // The when has no else branch, so adding a SoundScheme constant stops compilation until it
        // is mapped here. General and AlertsOnly get -100 and -101; the three File schemes get 0,
        // 100 and 200.
        ctrl.audioMode = when (scheme) {
                            Globals.SoundScheme.General ->
                                -100
                            Globals.SoundScheme.FileDispatching ->
                                0
                            Globals.SoundScheme.FileDownload ->
                                100
                            Globals.SoundScheme.FileDispatchingPublicChannels ->
                                200
                            Globals.SoundScheme.AlertsOnly ->
                                -101
                        }
    }
}
