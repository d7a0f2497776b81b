/*
 * Orders config tiles by ascending position; equal positions compare as equal.
 */
package config

import java.util.Comparator

internal class TileComparator : Comparator<ConfigTile> {

    override fun compare(a: ConfigTile, b: ConfigTile) = a.position.compareTo(b.position)
}
