/*
 * Rechecks the presenter's map style only when the mbat parameter changes, and ignores every other
 * key.
 */
package app.map4

import app.config.flags.ParamListener

class PreferenceChangeListener(private val owner: MapPresenter) : ParamListener {
	override fun onParamChanged(key: String, value: String?) {
		if (key == "mbat") {
			owner.checkMapStyle()
		}
	}
}
