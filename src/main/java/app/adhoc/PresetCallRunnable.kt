package app.adhoc

import android.os.Bundle
import channel.ChannelListController
import io.reactivex.functions.Action

/**
 * Success action for a call start; with a blank preset name it opens the channel list screen.
 */
class PresetCallRunnable(
    private val presetName: String,
    private val feature: AdhocCallFeature,
) : Action {

    override fun run() {
        if (presetName.isBlank()) {
            feature.navigator.openScreen(ChannelListController::class.java.canonicalName, Bundle())
        }
    }
}
