package app.sensor.events

/**
 * Run for each GSM audio-mute value (GsmAudioMuteUseCase, subscribed in TTVideoActivity.onResume
 * through SwitchFunctionWrapper kind 28): the value is passed on to the session state's mic stream,
 * which RefreshOnEnable watches. Nothing else feeds that stream; which stream the value was meant
 * for is inferred from the two names only.
 */
class OnEnabledAction(
    private val viewModel: VideoCallViewModel
) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        viewModel.micState.onNext(arg as Boolean)
    }
}
