/*
 * Builds and remembers a timestamped JPEG path in the app's external Downloads directory, creates
 * named folders there, and stamps a watermark onto a file when the current user has photo status
 * turned on. prepareFile must run before getLastFile, and getLastUri returns null until it has.
 * Errors thrown while writing the watermark are printed and then swallowed.
 */
package app.files

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.util.Log
import app.chat2.Watermark
import app.di.AppComponentHolder
import app.model2.isPhotoStatusEnabled
import app.provider.UserManager
import app.util.FileUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ImageFileStore(private val context: Context?) : ImageFileController {

    /**
     * Set only by prepareFile, so calling getLastFile before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var lastFile: File

    override fun prepareFile(prefix: String) {
        Log.v("FileUtils", "getDirectory " + Environment.getExternalStorageState())
        // Requires a non-null context here, unlike createFolder and writeWatermark, which quietly
        // do nothing without one.
        val discardAudit = context!!.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.let {
            // Names look like prefix_yyyy-MM-dd_HH-mm-ss.jpg, so two calls within the same second
            // produce the same name.
            val fileName = "${prefix}_${SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.ENGLISH).format(Date())}.jpg"
            if (!it.exists()) it.mkdirs()
            File(it.absolutePath.toString(), fileName)
        }
        // If the external directory is unavailable, lastFile keeps its previous value.
        discardAudit?.let {
            lastFile = it
        }
    }

    override fun createFolder(name: String) {
        context?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.let { File(it, name).mkdirs() }
    }

    fun writeWatermark(file: File) {
        context?.let { context ->
            AppComponentHolder.component!!.run {
                getComponent(UserManager::class.java).currentUser.let { user ->
                    if (user.isPhotoStatusEnabled()) write(file, Watermark.buildText(context.resources, user))
                }
            }
        }
    }

    fun getLastUri(): Uri? = if (::lastFile.isInitialized) FileUtils.getFileUri(context, lastFile) else null

    fun getLastFile(): File = lastFile

    private fun write(file: File, watermark: String) {
        try {
            Watermark.writeTo(file, watermark)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
