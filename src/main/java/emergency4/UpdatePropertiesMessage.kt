/*
 * Builds log text showing whether properties differ from the controller's lastProperties and
 * whether it is stopped, evaluated when invoked.
 */
package emergency4

import app.detection.DetectorProperties

internal class UpdatePropertiesMessage(val properties: DetectorProperties, val controller: EventPauseController) : () -> String {
    override fun invoke() = "updatePropertiesAndStart propChanged=${properties != controller.lastProperties} stopped=${controller.stopped}}"
}
