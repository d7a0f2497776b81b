package app.detection

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The detectors currently in use; restart stops and starts every one of them again.
 */
class DetectorRegistry : DetectorManager {
    private val detectors = CopyOnWriteArrayList<ManagedComponent>()

    /**
     * The dropped detectors are stopped first, so none keeps listening to its sensor.
     */
    override fun clear() {
        stopAll()
        detectors.clear()
    }

    override fun addAll(detectors: List<ManagedComponent>) {
        this.detectors.addAll(detectors)
    }

    override fun restart() {
        stopAll()
        detectors.forEach { it.start() }
    }

    override fun stopAll() {
        detectors.forEach { it.stop() }
    }
}
