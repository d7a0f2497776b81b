/*
 * Returns the id of the first tour with START status, or -1 if none has it.
 */
package welsafen

import app.pelletia.WelsaFen

object StartedTourIdFinder : Function1<List<WelsaFen>, Int> {
    override fun invoke(tours: List<WelsaFen>): Int = tours.find { it.status == WelsaFen.WelsaFenStatus.START }?.id ?: -1
}
