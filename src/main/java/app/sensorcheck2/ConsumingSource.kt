package app.sensorcheck2

/**
 * Source that never calls the observer; subscribers receive no items or terminal event.
 */
class ConsumingSource(val kind: Int) : cq.q_2 {
    override fun subscribe(observer: cq.s?) {
        // Intentionally emits nothing
    }

    companion object {
        @JvmField
        val CONSUMING = ConsumingSource(0)

        @JvmField
        val IDLE = ConsumingSource(1)
    }
}
