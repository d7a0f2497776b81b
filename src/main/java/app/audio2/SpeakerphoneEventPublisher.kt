/*
 * Wraps the flag in a SpeakerphoneEvent and logs it at verbose level.
 */
package app.audio2

import app.analytics.AutoTagLogger

internal object SpeakerphoneEventPublisher : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        AutoTagLogger.verbose(SpeakerphoneEvent(enabled))
    }
}
