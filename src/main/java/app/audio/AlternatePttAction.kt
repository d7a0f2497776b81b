/*
 * Toggles push-to-talk automatically by counting calls. While the controller reports started, each
 * call advances the controller's shared position counter. Once the counter reaches pressTicks
 * during a press, or releaseTicks during a release, the PTT request flips, the counter returns to
 * zero and the new state goes out through pttActive. When not started the counter is held at zero.
 */
package app.audio

import app.analytics.Logger2

class AlternatePttAction(private val controller: PttAudioSource,
                         private val pressTicks: Long?,
                         private val releaseTicks: Long?) : (Long) -> Unit{
    override fun invoke(tick: Long) = with(this.controller) {
        val hold = this@AlternatePttAction.pressTicks ?: 5
        val release = this@AlternatePttAction.releaseTicks ?: 5
        if(started) {
            position.get().let {
                position.set(it + 1)
                // With both counts null (5 each), a press lasts five calls and the release that
                // follows lasts five more; a null pttActive value matches neither branch, so
                // nothing flips.
                if (pttActive.value == true && position.get() >= hold) {
                    controller.setPttRequested(false, 0)
                    Logger2.info("AudioPttAutoTest", "alternatePttButton: released")
                    position.set(0)
                    pttActive.onNext(false)
                } else if (pttActive.value == false && position.get() >= release) {
                    controller.setPttRequested(true, 0)
                    Logger2.info("AudioPttAutoTest", "alternatePttButton: pressed")
                    position.set(0)
                    pttActive.onNext(true)
                }
            }
        } else {
            position.set(0)
        }
    }
}
