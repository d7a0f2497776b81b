package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import app.analytics.AutoTagLogger
import app.ui.support.getExternalDirectory
import java.io.File

/**
 * The app's files: the app-specific external directories, the file provider that shares them, and
 * opening a file in another app.
 */
object FileUtils {

    /** Mime type prefixes that have no thumbnail. */
    @JvmField
    val textAudioMimeTypes = listOf("text/", "audio/")

    /** Mime type prefixes that have a thumbnail on the server. */
    @JvmField
    val imageVideoMimeTypes = listOf("image/", "video/")

    /** The authority of the file provider the manifest declares. */
    @JvmStatic
    fun getAuthority(context: Context): String = context.packageName + ".fileprovider"

    @JvmStatic
    fun fileProviderAuthority(context: Context): String = getAuthority(context)

    @JvmStatic
    fun getFileUri(context: Context?, file: File): Uri = FileProvider.getUriForFile(context!!, getAuthority(context), file)

    /** The app's external directory of the given type, created when missing; null without storage. */
    @JvmStatic
    fun getDirectory(context: Context, type: String?): File? =
        context.getExternalDirectory(type)?.also { if (!it.exists()) it.mkdirs() }

    /** Where a downloaded file of the given name is kept. */
    @JvmStatic
    fun getDownloadFile(context: Context, fileName: String): File? =
        getDirectory(context, Environment.DIRECTORY_DOWNLOADS)?.let { File(it, fileName) }

    /** Opens the file in an app that shows its type; does nothing when there is none. */
    @JvmStatic
    fun openFile(context: Context, file: File, mimeType: String?) {
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(getFileUri(context, file), mimeType ?: "*/*")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            AutoTagLogger.warn { "openFile no app for $mimeType" }
        }
    }
}
