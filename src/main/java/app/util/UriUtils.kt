package app.util

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns

/** Reads facts about content the user picked. */
object UriUtils {

    /**
     * The display name the provider gives [uri], else the last segment of its path, else "".
     */
    @JvmStatic
    fun getFileName(contentResolver: ContentResolver, uri: Uri): String {
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (index >= 0) cursor.getString(index)?.let { return it }
            }
        }
        return uri.lastPathSegment ?: ""
    }
}
