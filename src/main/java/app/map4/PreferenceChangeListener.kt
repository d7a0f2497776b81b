package app.map4

import app.config.flags.FlagChangeListener

private class PreferenceChangeListener(private val owner: MapPresenter) : FlagChangeListener {
	override fun onPreferenceChanged(key: String, value: String) {
		// Only the "mbat" key triggers a map style check; other keys are ignored.
		if (key == "mbat") {
			owner.checkMapStyle()
		}
	}
}
