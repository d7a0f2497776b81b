/*
 * Returns the external downloads directory from the context, and throws IllegalStateException when
 * that directory is unavailable.
 */
package app.util

import android.content.Context
import android.os.Environment
import app.ui.support.getExternalDirectory
import java.io.File

class DownloadDirProvider(private val context: Context) : FileSource {
    override fun getFile(): File =
        checkNotNull(context.getExternalDirectory(Environment.DIRECTORY_DOWNLOADS)) {
            "Storage not available!"
        }
}
