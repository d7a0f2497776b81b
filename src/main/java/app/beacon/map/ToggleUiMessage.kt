/*
 * Formats the selected beacon and the previous and next enabled flags into one text, built only
 * when invoked as a () -> String.
 */
package app.beacon.map

import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon

class ToggleUiMessage(
    val selectedBeacon: FixedBeacon?,
    val previousEnabled: Boolean,
    val nextEnabled: Boolean
) : () -> String {
    override operator fun invoke(): String {
        return "toggleUiWithSelectedBeacon: selectedBeacon=$selectedBeacon, previousEnabled=$previousEnabled, nextEnabled=$nextEnabled"
    }
}
