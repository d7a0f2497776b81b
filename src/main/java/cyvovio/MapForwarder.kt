/*
 * Publishes the given task map on tasksByTourSubject as-is, replacing the previous value.
 */
package cyvovio

import app.pelletia.WelsaFenTask

internal class MapForwarder(
    private val manager: WelsaFenRepository,
) : Function1<Map<Int, List<WelsaFenTask>>, Unit> {
    override fun invoke(p1: Map<Int, List<WelsaFenTask>>): Unit {
        manager.tasksByTourSubject.onNext(p1)
    }
}
