package audio.mute

class GsmMuteCondition(private val gsmAudio: GsmAudioMuteUseCase) : Function3<Boolean, Unit, Unit, Boolean> {

    // The setting ticks only trigger re-evaluation; their values are not used
    override fun invoke(
        isGSMCallEstablished: Boolean,
        enabledTick: Unit,
        voiceTick: Unit
    ): Boolean {
        // The flag is true only during an established call with at least one of the two disable
        // settings on, and isMuted reads it later.
        gsmAudio.gsmCallEstablished = isGSMCallEstablished && (gsmAudio.settings().isGsmDisableEvents() || gsmAudio.settings().isGsmDisableVoice())
        return gsmAudio.gsmCallEstablished
    }
}
