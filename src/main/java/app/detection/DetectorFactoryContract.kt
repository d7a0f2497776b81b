package app.detection

/**
 * Builds the detectors the given settings switch on; each reports to the listener.
 */
interface DetectorFactoryContract {
    fun createDetectors(properties: DetectorProperties, listener: EmergencyListener): List<ManagedComponent>
}
