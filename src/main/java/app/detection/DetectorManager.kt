package app.detection

/**
 * Holds the running detectors and starts or stops them together.
 */
interface DetectorManager {
    fun clear()
    fun addAll(detectors: List<ManagedComponent>)
    fun restart()
    fun stopAll()
}
