package app.map4

import app.lighting.LightingOptions.LightingSelection

private class AlleTraSelectionHandler(private val owner: MapPresenter) : (LightingSelection) -> Unit {
	override fun invoke(selection: LightingSelection) {
		when (selection) {
			// Day only turns night mode off and keeps the stored lighting color.
			LightingSelection.Day -> owner.appSettings.pref.edit().putBoolean("map_night_mode", false).apply()

			LightingSelection.NightWhite,
			LightingSelection.NightRed,
			LightingSelection.NightGreen,
				-> {
				// The color is written before night mode is switched on, in two separate edits.
				owner.appSettings.pref.edit().putString("map_lighting_color", selection.name).apply()
				owner.appSettings.pref.edit().putBoolean("map_night_mode", true).apply()
			}
		}
		// Runs for every selection, so the view always rereads night mode afterwards.
		owner.eventSubject.onNext(ApplyTrackingStateAction(owner))
	}
}
