/*
 * Builds the log line "importBeaconsFromFile: fileUri=" followed by the Uri's toString.
 */
package app.beacon5

import android.net.Uri

class ImportBeaconsFromFileMessage(
    private val uri: Uri
) : () -> String {
    override fun invoke() = buildString {
        append("importBeaconsFromFile: fileUri=")
        append(uri)
    }
}
