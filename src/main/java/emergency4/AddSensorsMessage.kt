/*
 * Builds log text from the user's detector properties, only when invoked.
 */
package emergency4

import app.detection.DetectorProperties

class AddSensorsMessage(val user: DetectorProperties) : () -> String {
    override fun invoke() = "addSensors user=$user"
}
