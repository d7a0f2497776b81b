/*
 * Resolves content, file and document Uris to file paths, display names and MIME types through the
 * context's content resolver. getFilePath chooses a branch by the document provider's authority or
 * by the Uri scheme. Its MediaStore-backed branches ask getDataColumn for the "_data" column, and
 * the downloads branch works the path out from the Uri alone. getDisplayName and the downloads
 * branch report exceptions to SilentCrashHandler and return a fallback rather than throwing.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler

object FileUriUtils {

    /**
     * Get the value of the data column for this Uri. This is useful for
     * MediaStore Uris, and other file-based ContentProviders.
     *
     * @param context The context.
     * @param uri The Uri to query.
     * @param selection (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     * @return The value of the _data column, which is typically a file path.
     */
    fun getDataColumn(
        context: Context,
        uri: Uri,
        selection: String?,
        selectionArgs: Array<String>?
    ): String? {
        // The cursor is declared outside the try so that the finally block can close it even when
        // the query or the read throws.
        var cursor: Cursor? = null
        val column = "_data"
        val projection = arrayOf(
            column
        )
        try {
            cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, null)
            // Only the first row is read, and a null cursor or an empty result gives null; query
            // exceptions are not caught and reach the caller once the cursor is closed.
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex: Int = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(columnIndex)
            }
        } finally {
            cursor?.close()
        }
        return null
    }

    fun getDisplayName(context: Context, uri: Uri): String? {
        val displayNameColumn = MediaStore.MediaColumns.DISPLAY_NAME
        // Starts from the Uri's last path segment, so that value is returned when the query gives
        // a null cursor or throws before a name is read.
        var result = uri.lastPathSegment
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(
                uri, arrayOf(displayNameColumn), null, null, null
            )
            if (cursor != null) {
                cursor.moveToNext()
                // Index 0 is the display-name column, the only column in the projection.
                result = cursor.getString(0)
            }
        } catch (e: Exception) {
            // The exception is reported and then swallowed, and the method returns the fallback
            // name.
            SilentCrashHandler(e)
        } finally {
            cursor?.close()
        }
        return result
    }
    /**
     * Get the file absolute path from a given Uri.
     */
    @SuppressLint("ObsoleteSdkInt")
    fun getFilePath(context: Context, uri: Uri): String? {
        // Only the media-documents branch sets these, for its "_id=?" lookup.
        var selection: String? = null
        var selectionArgs: Array<String>? = null
        var absolutePath: String? = null
        AutoTagLogger.d { "getFilePathFromUri scheme=" + uri.scheme + " path=" + uri.path }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // A document id such as "primary:Download/a.pdf" splits at ":" into type "primary" and
            // "Download/a.pdf", and the result is the external storage root plus
            // "/Download/a.pdf"; any type other than primary, compared case-insensitively, leaves
            // the path null.
            if ("com.android.externalstorage.documents" == uri.authority) {
                AutoTagLogger.v { "getFilePathFromUri ext doc" }
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":".toRegex()).toTypedArray()
                val type = split[0]
                if ("primary".equals(type, ignoreCase = true)) {
                    absolutePath = Environment.getExternalStorageDirectory()
                        .toString() + "/" + split[1]
                }
            } else if ("com.android.providers.downloads.documents" == uri.authority) {
                AutoTagLogger.v { "getFilePathFromUri doc" }
                var cursor: Cursor? = null
                try {
                    cursor = context.contentResolver.query(
                        uri, arrayOf(MediaStore.MediaColumns.DISPLAY_NAME), null, null, null
                    )
                    // A last segment that begins with "raw:" means the Uri path holds the file
                    // path, so "/document/raw:/storage/x.pdf" becomes "/storage/x.pdf"; a segment
                    // that already begins with "/" is kept as it is, and any other segment gives
                    // null.
                    val fileName = uri.lastPathSegment
                    absolutePath = fileName.toString()
                    if (absolutePath?.startsWith("raw:") == true) {
                        absolutePath = uri.path!!.removePrefix("/document/raw:")
                            .removePrefix("raw:")
                    } else if (absolutePath?.startsWith("/") != true) {
                        absolutePath = null
                    }
                } catch (e: Exception) {
                    SilentCrashHandler(e)
                } finally {
                    cursor?.close()
                }
            } else if ("com.android.providers.media.documents" == uri.authority) {
                var contentUri: Uri? = null
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":".toRegex()).toTypedArray()
                val type = split[0]
                AutoTagLogger.v { "getFilePathFromUri media doc id=$docId type=$type" }
                // A document id such as "image:42" picks the images collection and looks up row
                // _id 42 there; only image, video, audio and document map to a collection.
                contentUri = when (type) {
                    "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    "document" -> MediaStore.Files.getContentUri("external")
                    else -> null
                }
                selection = "_id=?"
                selectionArgs = arrayOf(
                    split[1]
                )
                absolutePath = getDataColumn(
                    context, contentUri!!, selection,
                    selectionArgs
                )
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            // A content Uri that is not a document Uri is queried for "_data" as it stands, with
            // no filter.
            absolutePath = getDataColumn(context, uri, null, null)
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            // A file Uri already carries the path.
            absolutePath = uri.path
        }
        return absolutePath
    }

    fun getMimeType(context: Context, uri: Uri): String {
        // Gives an empty string when the resolver knows no type for the Uri.
        return context.contentResolver.getType(uri) ?: ""
    }
}
