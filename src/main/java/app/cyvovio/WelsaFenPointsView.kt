/*
 * Contract a view implements to show, hide, highlight by index and clear WelsaFen points.
 */
package app.cyvovio

import app.pelletia.WelsaFen

interface WelsaFenPointsView {

    fun showPoints(points: Collection<WelsaFen>)

    fun highlightPoint(index: Int)

    fun hidePoints(points: Collection<WelsaFen>)

    fun clear()
}
