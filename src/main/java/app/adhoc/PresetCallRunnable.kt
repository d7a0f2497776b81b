package app.adhoc

import android.os.Bundle
import io.reactivex.functions.Action
import presets.PresetsScreen

/**
 * Success action for a call start; with a blank preset name it opens the presets screen.
 */
class PresetCallRunnable(
    private val presetName: String,
    private val feature: AdhocCallFeature,
) : Action {

    override fun run() {
        if (presetName.isBlank()) {
            feature.navigator.openScreen(PresetsScreen::class.java.canonicalName, Bundle())
        }
    }
}
