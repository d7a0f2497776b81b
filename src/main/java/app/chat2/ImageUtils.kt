/*
 * Image helpers for photo files and JPEG bytes. editPhotoFile is the main path: it decodes a
 * photo, reads its EXIF orientation with readOrientation and rotates it with rotateBitmap. It then
 * stamps text on it with addWatermark and rewrites the same file as JPEG. buildPhotoCaption
 * produces such text from the user's location, the current time and the name, and rotateJpeg
 * rotates an in-memory JPEG by a given angle.
 */
package app.chat2

import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.media.ExifInterface
import com.norvivex.flex.novatek.R
import app.model2.UserEntry
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Resources.buildPhotoCaption(user: UserEntry): String {
    // Locale.ENGLISH keeps month and day names the same on every device language; a new
    // SimpleDateFormat per call avoids sharing this non-thread-safe class.
    val format = SimpleDateFormat(getString(R.string.file_transfer_photo_date_format), Locale.ENGLISH)
    return with(StringBuilder()) {
        // With a location, the geo tag is formatted with Locale.US so coordinates use a dot as
        // decimal separator; without one, a fixed undefined-location string is appended.
        user.location?.also { location ->
            append(
                String.format(
                    Locale.US,
                    getString(R.string.file_transfer_photo_geo_tag),
                    location.latitude,
                    location.longitude
                )
            )
        } ?: append(getString(R.string.file_transfer_photo_undef_location))

        // The timestamp is the moment of the call, not the time the photo was taken.
        append(format.format(Date()))
        append(getString(R.string.file_transfer_photo_by))
        append(user.name)

    }.toString()
}

fun readOrientation(filePath: String): Int {
    val orientation: Int
    orientation = try {
        val exif = ExifInterface(filePath)
        val orientation = ExifInterface.TAG_ORIENTATION
        val orientationDefault = ExifInterface.ORIENTATION_NORMAL
        exif.getAttributeInt(orientation, orientationDefault)
    } catch (ex: Exception) {
        SilentCrashHandler(ex)
        // Any failure to read EXIF is reported silently and yields ORIENTATION_UNDEFINED, which
        // editPhotoFile treats like no rotation.
        ExifInterface.ORIENTATION_UNDEFINED
    }
    return orientation
}

fun Bitmap.rotateBitmap(angle: Int): Bitmap {
    val matrix = Matrix()
    matrix.setRotate(angle.toFloat())

    // A rotating matrix makes createBitmap return a new bitmap, with width and height swapped for
    // 90 and 270; filter=true smooths the resampling.
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

fun addWatermark(original: Bitmap?, data: String): Bitmap? {
    if (original == null) {
        return null
    }
    try {
        // The mutable ARGB_8888 copy is what Canvas draws on, so the original bitmap stays
        // unchanged.
        val copy = original.copy(Bitmap.Config.ARGB_8888, true)
        val paint = Paint()
        paint.apply {
            style = Paint.Style.FILL
            color = Color.RED
            textAlign = Paint.Align.LEFT
            textSize = 60.0f
        }
        val canvas = Canvas(copy)
        // Largest text size that fits the width, falling back to 20
        val textSize = when {
            // Each branch resets paint.textSize before measuring; for example, text 900px wide at
            // 60 on an 800px canvas measures about 600px at 40 and gets 40.
            paint.apply { textSize = 60f }.measureText(data) < canvas.width -> 60.0f
            paint.apply { textSize = 40f }.measureText(data) < canvas.width -> 40.0f
            else -> 20.0f
        }
        paint.textSize = textSize
        val bounds = Rect().apply {
            // Bounds are measured on data plus a trailing '0', and the end index data.length + 1
            // covers that extra character.
            paint.getTextBounds("${data}0", 0, data.length + 1, this)
        }

        // Text starts at width minus its measured width, so it ends at the right edge, and its
        // baseline sits one text height above the bottom.
        canvas.drawText(
            data, canvas.width - paint.measureText(data),
            canvas.height.toFloat() - bounds.height(), paint
        )

        return copy
    } catch (e: OutOfMemoryError) {
        // Running out of memory while copying or drawing returns null instead of propagating the
        // error.
        return null
    }
}

@Throws(FileNotFoundException::class)
fun editPhotoFile(photo: File?, data: String) {
    if (photo == null) return

    val containsData = BitmapFactory.decodeFile(photo.absolutePath)
    val orientation = readOrientation(photo.absolutePath)
    AutoTagLogger.debug { "edit orientation=$orientation" }

    // Only the three rotate tags change the bitmap; flipped, normal or undefined orientations keep
    // it as decoded.
    when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> {
            containsData.rotateBitmap(90)
        }
        ExifInterface.ORIENTATION_ROTATE_180 -> {
            containsData.rotateBitmap(180)
        }
        ExifInterface.ORIENTATION_ROTATE_270 -> {
            containsData.rotateBitmap(270)
        }
        else -> containsData
    }.also {
        val bitmap = addWatermark(it, data)

        // The original file is deleted before writing; if deletion fails, the function returns and
        // the file is left as it was.
        if (!photo.delete()) {
            return
        }

        var fos: FileOutputStream? = null
        try {
            fos = photo.outputStream()
            // Writes quality-90 JPEG back to the same path; close runs in finally, and an
            // IOException from it is only printed.
            bitmap!!.compress(Bitmap.CompressFormat.JPEG, 90, fos)
        } finally {
            if (fos != null) {
                try {
                    fos.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }
    }
}

fun rotateJpeg(maybeInput: ByteArray?, rotationDegree: Int): ByteArray? {
    if (maybeInput == null) {
        return null
    }
    when (rotationDegree) {
        // A zero rotation returns the input array itself, without decoding or re-encoding.
        0 -> {
            return maybeInput
        }
        else -> {
            val src = BitmapFactory.decodeByteArray(maybeInput, 0, maybeInput.size)
            val baos = ByteArrayOutputStream()
            // Re-encodes at quality 100; if compress reports failure, the original, unrotated
            // bytes are returned.
            val output = if (src.rotateBitmap(rotationDegree).compress(Bitmap.CompressFormat.JPEG, 100, baos)) {
                baos.toByteArray()
            } else {
                maybeInput
            }
            try {
                baos.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return output
        }
    }
}
