package app.devicedetails

class NoOpObservable(private val type: Int) :
    cq.q_2 {

    // Subscribers are never signalled, whatever the type.
    override fun subscribe(it: cq.s) {

        when (type) {
            0 -> {
            }

            else -> {
            }
        }
    }

    companion object {

        /**
         * NEVER and EMPTY differ only by type, which subscribe does not act on.
         */
        val NEVER = NoOpObservable(1)

        val EMPTY = NoOpObservable(0)
    }
}
