/*
 * Orders tour points by their sequence value in ascending order.
 */
package welsafen

import app.pelletia.WelsaFenPoint

class PointComparator<T> : Comparator<WelsaFenPoint> {
    override fun compare(p0: WelsaFenPoint, p1: WelsaFenPoint) = compareValues(p0.sequence, p1.sequence)
}
