/*
 * Builds log text naming new detector properties, only when invoked.
 */
package emergency4

import app.detection.DetectorProperties

class NewPropertiesMessage(val properties: DetectorProperties) : () -> String {
    override fun invoke() = "updatePropertiesAndStart new=$properties"
}
