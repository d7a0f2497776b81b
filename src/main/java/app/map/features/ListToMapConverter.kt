/*
 * Turns id-Uri pairs into a map; for a repeated id, the last pair wins.
 */
package app.map.features

import android.net.Uri

internal object ListToMapConverter : (List<Pair<String, Uri>>) -> Map<String, Uri> {

    override fun invoke(list: List<Pair<String, Uri>>): Map<String, Uri> {
        return list.toMap()
    }

}
