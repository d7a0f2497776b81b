/*
 * Saves a lighting choice to the map preferences, then queues ApplyTrackingStateAction so the view
 * rereads the night mode setting.
 */
package app.map4

import settings.Settings.LightingSelection

class AlleTraSelectionHandler(private val owner: MapPresenter) : (LightingSelection) -> Unit {
	override fun invoke(selection: LightingSelection) {
		when (selection) {
			// No filter only turns night mode off and keeps the stored lighting color.
			LightingSelection.DEFAULT, LightingSelection.NO_FILTER -> owner.settings.prefs.edit().putBoolean("map_night_mode", false).apply()

			LightingSelection.RED,
			LightingSelection.GREEN,
			LightingSelection.BLUE,
				-> {
				// Red, green and blue store their enum name as the lighting color and turn night
				// mode on, in two separate edits.
				owner.settings.prefs.edit().putString("map_lighting_color", selection.name).apply()
				owner.settings.prefs.edit().putBoolean("map_night_mode", true).apply()
			}
		}
		owner.eventSubject.onNext(ApplyTrackingStateAction(owner))
	}
}
