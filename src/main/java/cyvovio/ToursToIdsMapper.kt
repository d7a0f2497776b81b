/*
 * Maps tours to their ids in the same order; an empty list maps to an empty list.
 */
package cyvovio

import app.pelletia.WelsaFen

object ToursToIdsMapper : (List<WelsaFen>) -> List<Int> {
    override fun invoke(tours: List<WelsaFen>) = tours.map { it.id }
}
