package app.context

import cq.l_2

/**
 * Source of integer counts as a stream.
 */
interface IntEventSource {
    fun observeCount(): l_2<Int>
}
