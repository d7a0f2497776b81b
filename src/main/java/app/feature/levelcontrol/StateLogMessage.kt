/*
 * Builds the state log line lazily, reading owner's live state and camera value at call time.
 */
package app.feature.levelcontrol

class StateLogMessage(val owner: LevelControlsViewModel): () -> String {
    override fun invoke(): String {
        return "onStateChanged: _selectedState=${owner.stateLiveData.value} cameraPosition=${owner.cameraSubject.value}"
    }
}
