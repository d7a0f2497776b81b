/*
 * Builds the tag-discovered log line only when invoked; a null tag prints as null.
 */
package app.nfc

import android.nfc.Tag

class TagDiscoveredLog(val tag: Tag?) : Function0<String> {

    override fun invoke(): String {
        return "onTagDiscovered: tag=$tag"
    }
}
