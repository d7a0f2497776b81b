/*
 * Saves a bitmap as a JPEG into the shared Pictures collection, optionally stamping a caption on
 * it first. saveBitmapToCache builds caption text from a preface and the current user's name and
 * location, and draws it near the bitmap's bottom-left corner. It then writes a copy to the app
 * cache directory and passes the same bitmap to insertImage. insertImage creates the MediaStore
 * row and writes the image bytes through the content resolver.
 */
package app.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import app.di.AppComponentHolder
import app.provider.UserProvider
import app.ui.support.LocationFormats
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ImageSaver {

    /**
     * From Android 10 on, the collection URI comes from the named external volume; older releases
     * use the fixed external images URI.
     */
    private val EXTERNAL_IMAGE_URI: Uri =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            @Suppress("deprecation")
            MediaStore.Images.Media.getContentUri("external")
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }

    fun insertImage(context: Context, bitmap: Bitmap, filename: String): Uri? {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, filename)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis())

        // On Android 10 and later the file goes under Pictures and is marked pending, which hides
        // it from other apps until writing finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            values.put(MediaStore.Images.Media.IS_PENDING, 1)
        }

        val contentResolver = context.contentResolver

        // Returns null when the resolver cannot create the row; otherwise it writes the JPEG at
        // quality 50 and returns the new content URI.
        return contentResolver.insert(EXTERNAL_IMAGE_URI, values)?.also {
            contentResolver.openOutputStream(it)?.use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Clearing the pending flag publishes the item. The values object is emptied first
                // so that only this column is updated.
                values.clear()
                values.put(MediaStore.Images.Media.IS_PENDING, 0)
                contentResolver.update(it, values, null, null)
            }
        }
    }

    fun saveBitmapToCache(context: Context, bitmap: Bitmap, customCaption: String): Uri? {
        // The file name is built from currentTimestamp plus ".jpg".
        File(AppComponentHolder.appContext.cacheDir.absolutePath).also { it.mkdirs() }
            .also { cacheDir ->
                File(cacheDir,
                    ("".takeIf { it.isNotBlank() }?.let { "$it.jpg" }
                        ?: "${currentTimestamp()}.jpg")
                ).also { imgFile ->
                    val canvas = Canvas(bitmap)
                    // Canvas(bitmap) draws straight into the bitmap, so the bitmap must be
                    // mutable. The caption therefore appears in both the cache file and the
                    // MediaStore copy, which share the same name.
                    return FileOutputStream(imgFile).use { outStream ->
                        drawCaption(context, buildCaption(customCaption, true, true, true), canvas)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outStream)
                        outStream.flush()
                        insertImage(context, bitmap, imgFile.name)
                    }
                }
            }
    }

    /**
     * Caption lines: the preface when it is not blank, then "By: <name>" joined to the timestamp
     * by " at: ", then "from: <lat/lon>" when the user has a location. A missing user yields an
     * empty name and no location line.
     */
    private fun buildCaption(
        customPreface: String,
        timestampRequired: Boolean,
        authorRequired: Boolean,
        locationRequired: Boolean,
    ): String {
        return StringBuilder().also {
            if (customPreface.isNotBlank()) {
                it.append(customPreface)
                    .appendLine()
            }

            if (authorRequired) {
                it.append("By: ")
                    .append(
                        AppComponentHolder.appComponent!!
                            .getDependency<UserProvider>()
                            .findUser()
                            ?.name ?: ""
                    )
                    .apply {
                        if (timestampRequired) {
                            it.append(" at: ")
                        }
                    }
            }

            if (timestampRequired) {
                it.append(currentTimestamp())
                    .appendLine()
            }

            if (locationRequired) {
                val locationText = AppComponentHolder.appComponent!!.getDependency<UserProvider>()
                    .findUser()?.location?.let { location -> LocationFormats.toLatLonString(location) }
                    ?: ""
                if (locationText.isNotBlank()) {
                    it.append("from: ")
                        .append(locationText)
                }
            }

            it.trimEnd()
        }.toString()
    }

    private fun currentTimestamp(): String = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.ENGLISH).format(Date())

    private fun drawCaption(context: Context, caption: String, canvas: Canvas) {
        val textSize = 14f
        TextPaint(Paint.ANTI_ALIAS_FLAG).also { p ->
            p.textSize = (textSize * (context.resources.displayMetrics.density) + 0.5f).toInt().toFloat() //size in pixels
            p.textAlign = Paint.Align.LEFT
            p.typeface = Typeface.DEFAULT_BOLD

            p.style = Paint.Style.STROKE
            p.strokeWidth = 1.5f
            p.color = Color.WHITE

            val insetLeftPx = 25
            val insetTopPx = 25

            // On Android 6 and later, the builder applies 25 px left and right indents. Older
            // releases get no indents, so the translate below applies the left inset instead.
            val textLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StaticLayout.Builder
                    .obtain(caption, 0, caption.length, p, canvas.width)
                    .setLineSpacing(0f, 1f)
                    .setIndents(intArrayOf(insetLeftPx), intArrayOf(insetTopPx))
                    .build()
            } else {
                @Suppress("DEPRECATION")
                StaticLayout(caption, 0, caption.length, p, canvas.width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true)
            }

            // Moves the origin so that the layout's last line ends 25 px above the bitmap's bottom
            // edge.
            canvas.translate(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 0f else insetLeftPx.toFloat(),
                canvas.height - textLayout.height - insetTopPx.toFloat()
            )
            textLayout.draw(canvas)

            // The second pass fills the same glyphs in black over the white stroke, giving dark
            // text with a light outline.
            p.style = Paint.Style.FILL
            p.color = Color.BLACK
            textLayout.draw(canvas)
        }
    }
}
