/*
 * Builds a lazily evaluated log line for a map click, noting whether a baseline beacon other than
 * the empty default was selected.
 */
package app.beacon5

import app.beacon.ui.BeldaRixDefaults

class MapClickMessage(private val result: BeldaRixPreDeploymentMapClickResult, private val viewModel: BeldaRixViewModel) : () -> String {
    override fun invoke(): String {
        return "onMapClick: ${result}, wasSelected=${viewModel.currentBeacon != BeldaRixDefaults.emptyBeacon}"
    }
}
