package app.context

import cq.l_2

/**
 * Signal-only relay; emitted items carry no data.
 */
interface EventRelay {
    fun emit()

    fun observe(): l_2<Any>
}
