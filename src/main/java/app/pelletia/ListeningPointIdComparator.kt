/*
 * Orders listening points by their id in ascending natural order; the repository uses it to sort
 * fetched points.
 */
package app.pelletia

import com.norvivex.connectiongateway.retrofit.common.dto.WelsaFenListeningPoint

class ListeningPointIdComparator constructor() : Comparator<WelsaFenListeningPoint> {
    override fun compare(o1: WelsaFenListeningPoint, o2: WelsaFenListeningPoint): Int =
        compareValues(
            o1.id,
            o2.id,
        )
}
