/*
 * Handles several unrelated clicks through one listener. The action is chosen by clickType, and
 * target is cast to the screen that type expects, so a mismatched pair throws a
 * ClassCastException. Type 0 picks the gallery in the image source picker, 1 fills the radius
 * field, 2 dispatches a save-and-add action, and any other type dispatches a button action on the
 * video call dialog. Type 3 does most of the work: it checks the signer name, draws the signature
 * with name, date and optional reason text onto a bitmap, and writes it as JPEG. It then hands the
 * file URI and elapsed hours to the attacher and closes the activity.
 */
package app.diff2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import com.norvivex.flex.features.signature.CaptureSignature
import com.norvivex.flex.features.video_call_norvivex.dialog.TTVideoCallDialog
import com.norvivex.flex.novatek.R
import app.util.FileUtils
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import app.analytics.Logger2
import app.receivers.select.SelectMultipleReceiversFragment
import app.route.WaypointCreateFragment

class CaptureClickListener(
    val target: Any,
    val clickType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickType) {
            0 -> {
                val dialog = target as ImageSourcePickerDialog
                // Dismisses the sheet before reporting the choice, the same order as the camera
                // path in SourcePickerClickListener type 0.
                dialog.dismiss()
                dialog.onSourceSelected(ImageSource.GALLERY)
            }
            1 -> {
                val fragment = target as SelectMultipleReceiversFragment
                val binding = fragment.binding!!
                binding.editRadius.setText("5000")
            }
            2 -> {
                target as WaypointCreateFragment
                target.componentHolder.dispatch(WaypointCreateFragment.SaveAndAddClickAction(target))
            }
            3 -> {
                val act = target as CaptureSignature
                val name = act.nameEditText?.text?.toString()
                // A null or blank name stops here with a toast, so nothing is written and the
                // activity stays open.
                if (name.isNullOrBlank()) {
                    Toast.makeText(act, R.string.signature_enter_last_name_err, Toast.LENGTH_SHORT).show()
                    return
                }
                // after this point name is known non-null (as non-nullable String)

                val enableResolveTime = act.enableResolve
                act.signatureView!!.isDrawingCacheEnabled = true

                // Stays null if the output file cannot be opened; then nothing is drawn and the
                // attacher receives a null URI.
                var fileOutputStream: FileOutputStream? = null
                val photoDate = Date()
                // the signature pad has to be set up before saving
                act.signatureView
                val signatureView = act.signatureView!!

                try {
                    val trackingFile = act.outputFile
                    // Opening the stream creates or truncates the output file before any drawing
                    // happens.
                    fileOutputStream = FileOutputStream(trackingFile)
                }
                catch (e: Exception) {
                    Logger2.error("log_tag", "$e")
                }

                var fileUri: Uri?

                if (fileOutputStream != null) {
                    // The bitmap is created once, sized to the signature container, and reused on
                    // later saves. The container must already be laid out with a nonzero size,
                    // because Bitmap.createBitmap rejects zero dimensions.
                    if (act.bitmap == null) {
                        act.bitmap = Bitmap.createBitmap(
                            act.signatureContainer!!.width,
                            act.signatureContainer!!.height,
                            Bitmap.Config.ARGB_8888
                        )
                    }
                    val canvas = Canvas(act.bitmap!!)
                    try {
                        var reason = ""
                        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        val formattedDate = simpleDateFormat.format(photoDate)
                        // date & name info
                        if (act.enableResolve)
                            // The reason text comes from the waiting time view only when resolving
                            // is enabled; otherwise it stays empty and is never drawn.
                            reason += act.waitingTimeView!!.getText().toString()

                        // Splits the name on single spaces and drops trailing empty parts, so "A B
                        // " gives two parts. The parts are used only when the whole name is too
                        // wide for one line.
                        val nameParts = act.nameEditText!!.getText().toString()
                            .split(" ".toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()

                        val fullName =
                            StringBuilder(act.nameEditText!!.getText().toString())
                        val isChecked = act.saveFileCheck!!.isChecked
                        // load paint for text
                        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                        textPaint.color = Color.BLACK
                        textPaint.setTextAlign(Paint.Align.LEFT)
                        textPaint.setTypeface(
                            Typeface.create(
                                Typeface.DEFAULT,
                                Typeface.BOLD_ITALIC
                            )
                        )
                        val textSize: Float
                        val paddingX: Int
                        // Text size follows the view height: height / 20, but a result above 40 is
                        // replaced by size 30 with 30 px padding. A 500 px view gives size 25 and
                        // padding 25; a 1000 px view gives 50, so 30 is used instead.
                        if (signatureView.height / 20.0f > 40.0f) {
                            textSize = 30.0f
                            paddingX = 30
                        } else {
                            textSize = signatureView.height / 20.0f
                            paddingX = (signatureView.height / 20.0f).toInt()
                        }
                        textPaint.setTextSize(textSize)
                        val nameBounds = Rect()
                        textPaint.getTextBounds(fullName.toString(), 0, fullName.length, nameBounds)
                        // The first baseline sits one text height below the top padding, and each
                        // later line is 1.5 text heights lower. With padding 25 and a name 20 px
                        // tall, the name lands at 45, the date at 75 and the reason at 105.
                        val fullNameY = (paddingX + nameBounds.height()).toFloat()
                        val spacing = nameBounds.height() * 1.5f
                        val dateY = fullNameY + spacing
                        val reasonY = spacing * 2.0f + fullNameY
                        // The signature strokes are drawn first so the text lies on top of them.
                        signatureView.draw(canvas)
                        // When the name plus padding on both sides reaches the canvas width, the
                        // name is split. All words but the last go on the first line and the last
                        // word goes on the second, which moves the date and the reason down one
                        // line each.
                        if (2 * paddingX.toFloat() + nameBounds.width() >= canvas.width) {
                            fullName.delete(0, fullName.length)
                            if (nameParts.size > 1) {
                                for (i in 0 until nameParts.size - 1) {
                                    fullName.append(nameParts[i])
                                    fullName.append(" ")
                                }
                                canvas.drawText(
                                    fullName.toString(),
                                    paddingX.toFloat(),
                                    fullNameY,
                                    textPaint
                                )
                                canvas.drawText(
                                    nameParts[nameParts.size - 1], paddingX.toFloat(),
                                    fullNameY + spacing, textPaint
                                )
                                canvas.drawText(
                                    formattedDate,
                                    paddingX.toFloat(), spacing * 2.0f + fullNameY, textPaint
                                )

                                if (act.enableResolve) canvas.drawText(
                                    reason,
                                    paddingX.toFloat(), spacing * 3.0f + fullNameY, textPaint
                                )
                            }
                        } else {
                            canvas.drawText(
                                fullName.toString(),
                                paddingX.toFloat(),
                                fullNameY,
                                textPaint
                            )
                            canvas.drawText(
                                formattedDate, paddingX.toFloat(),
                                dateY, textPaint
                            )

                            if (act.enableResolve) canvas.drawText(
                                reason,
                                paddingX.toFloat(), reasonY, textPaint
                            )
                        }

                        // The JPEG is written at quality 50 and holds both the strokes and the
                        // text.
                        act.bitmap!!.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream)

                        fileOutputStream.flush()
                        fileOutputStream.close()
                        // The checkbox also copies the bitmap into the shared image collection;
                        // the private output file is written either way.
                        if (isChecked) {
                            MediaStore.Images.Media.insertImage(
                                act.getContentResolver(),
                                act.bitmap,
                                "title",
                                null
                            )
                        }

                        val appCtx = act.application
                        // The URI is built with the app's FileProvider authority, so the output
                        // file is handed on as a content URI.
                        fileUri =
                            FileProvider.getUriForFile(appCtx, FileUtils.getAuthority(appCtx), act.outputFile!!)
                    } catch (e: Exception) {
                        // Any failure while drawing, writing or building the URI closes the stream
                        // and reports a null URI, so the handoff below still runs.
                        Logger2.error("log_tag", "$e")
                        try {
                            fileOutputStream.close()
                        } catch (eClose: Exception) {
                            Logger2.error("log_tag", "$eClose")
                        }
                        fileUri = null
                    }
                }
                else {
                    fileUri = null
                }

                // Hours since the task went in progress. The divisor is 60 * 60 * 1000 = 3,600,000
                // ms, so a gap of 5,400,000 ms gives 1.5. The result is 0 when resolving is off or
                // no start time is set.
                val elapsedHours = if (enableResolveTime && act.inProgressFrom != null) {
                    (((photoDate.time - act.inProgressFrom!!.time)) / (TimeUnit.HOURS.toMinutes(1).toFloat() * TimeUnit.MINUTES.toSeconds(1) * TimeUnit.SECONDS.toMillis(1)))
                }
                else
                    0.0f

                val isChecked = act.saveFileCheck!!.isChecked
                val reason = act.nameEditText!!.getText().toString()
                // The attacher is called even when saving failed, in which case it receives a null
                // URI; the activity then closes.
                act.attacher!!.onSignatureSaved(
                    act.attachId,
                    fileUri,
                    enableResolveTime,
                    elapsedHours,
                    reason,
                    isChecked
                )

                act.finish()
            }
            else -> {
                // Any type other than 0 to 3 lands here, so it must be paired with the video call
                // dialog.
                val frag = target as TTVideoCallDialog
                frag.viewModel.dispatch(TTVideoCallDialog.ButtonClickAction(frag))
            }
        }
    }
}
