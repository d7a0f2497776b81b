package app.sensorcheck2

/**
 * Source that never calls the observer; subscribers get no items and no completion.
 */
class EmptyObserverSource(val kind: Int) : cq.q_2 {
    override fun subscribe(observer: cq.s?) {
        // Intentionally emits nothing
    }

    companion object {
        @JvmField
        val EMPTY = EmptyObserverSource(0)

        @JvmField
        val SILENT = EmptyObserverSource(1)
    }
}
