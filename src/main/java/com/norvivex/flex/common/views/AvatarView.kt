/*
 * Draws a round avatar: a decoded bitmap when one is set, otherwise a filled circle with one or
 * two initials taken from username, plus an optional status dot cut into the lower right. Each
 * property setter updates its paint and asks for a redraw or relayout. onMeasure derives every
 * size from the smaller measured side, and onDraw only reads those precomputed bounds and paints.
 */
package com.norvivex.flex.common.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import app.codec.DimensionConverter
import app.resources.ResourceIds
import app.ui.support.withTypedArray
import java.util.Locale
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlin.jvm.JvmOverloads
import kotlin.math.min

class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs, 0) {

    /**
     * Carries the superclass state plus every public property. The bitmap travels inside the
     * parcel, and base64Bitmap is not kept.
     */
    class AvatarSavedState(
        val parcelable: Parcelable?,
        val cutoutThickness: Float,
        val textSizeFraction: Float,
        val username: String,
        val status: AvatarStatus,
        val showStatus: Boolean,
        val bitmap: Bitmap?,
        @ColorInt val textColor: Int,
        @ColorInt val circleColor: Int,
    ) : BaseSavedState(parcelable) {

        override fun writeToParcel(
            out: Parcel,
            flags: Int,
        ) {
            out.apply {
                // Fields are written in exactly the order createFromParcel reads them, so adding
                // or moving one here needs the same change there.
                writeParcelable(parcelable, flags)
                writeFloat(cutoutThickness)
                writeFloat(textSizeFraction)
                writeString(username)
                writeParcelable(status, flags)
                writeInt(if (showStatus) 1 else 0)
                writeParcelable(bitmap, flags)
                writeInt(textColor)
                writeInt(circleColor)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<AvatarSavedState> =
                object : Parcelable.Creator<AvatarSavedState> {
                    override fun createFromParcel(parcel: Parcel): AvatarSavedState {
                        // The view's own class loader lets readParcelable rebuild AvatarStatus and
                        // the nested superclass state.
                        val loader = AvatarSavedState::class.java.classLoader
                        return AvatarSavedState(
                            parcelable = parcel.readParcelable(loader),
                            cutoutThickness = parcel.readFloat(),
                            textSizeFraction = parcel.readFloat(),
                            username = parcel.readString()!!,
                            status = parcel.readParcelable<AvatarStatus>(loader)!!,
                            showStatus = parcel.readInt() != 0,
                            bitmap = parcel.readParcelable(loader),
                            textColor = parcel.readInt(),
                            circleColor = parcel.readInt(),
                        )
                    }

                    override fun newArray(size: Int): Array<AvatarSavedState?> = arrayOfNulls(size)
                }
        }
    }

    var cutoutThickness = DimensionConverter.dpToPx(1f)
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Share of the diameter used as the text size, copied into textPaint during onMeasure. With
     * the default 0.35, a 100 px avatar gets 35 px text.
     */
    var textSizeFraction = 0.35f
        set(value) {
            field = value
            invalidate()
        }

    var username: String = ""
        set(value) {
            // The getter returns the derived initials, not the value given. With separators,
            // "john_doe" or "john doe" splits into two segments and yields "JD".
            val split = value.split("_", " ")
                .map { it.trim() }
                .filterNot { it.isBlank() }
            // With only one segment, the name is split at case changes instead. "JohnDoe" gives
            // ["John", "Doe"], and "ABC" gives ["A", "BC"], because later capitals in a run join
            // the current word.
            val nameSegments = if (split.size > 1) split else {
                val tempSplit = mutableListOf<String>()
                val tempWord = StringBuilder()
                var encounteredUppercase = false
                value.forEach {
                    // A new word starts at the first of consecutive characters that are neither digits nor lowercase
                    when {
                        tempWord.isEmpty() -> {
                            tempWord.append(it)
                            encounteredUppercase = false
                        }

                        it.isDigit() || it.isLowerCase() -> {
                            tempWord.append(it)
                            encounteredUppercase = false
                        }

                        else -> if (encounteredUppercase) {
                            tempWord.append(it)
                        } else {
                            encounteredUppercase = true
                            tempSplit.add(tempWord.toString())
                            tempWord.clear()
                            tempWord.append(it)
                        }
                    }
                }

                if (tempWord.isNotEmpty()) tempSplit.add(tempWord.toString())

                if (tempSplit.size > 1) tempSplit else listOf(value)
            }

            // Two segments take their first letters. A two-character name is kept as is. A longer
            // name takes its first and last characters when it ends in a digit ("user42" gives
            // "U2"), otherwise its first two ("bob" gives "BO"). An empty name yields empty.
            // Feeding any of these results back in, as restoring state does, gives the same
            // initials.
            field = when {
                nameSegments.size > 1 -> "${nameSegments[0][0]}${nameSegments[1][0]}"

                nameSegments.isNotEmpty() && nameSegments[0].length == 2 -> nameSegments[0]
                nameSegments.isNotEmpty() && nameSegments[0].length > 2 -> if (nameSegments[0].last().isDigit()) {
                    "${nameSegments[0].first()}${nameSegments[0].last()}"
                } else {
                    nameSegments[0].substring(0, 2)
                }

                nameSegments.isNotEmpty() -> nameSegments[0]
                else -> ""
            }.uppercase(Locale.US)

            // Initials are drawn only when there is no bitmap, so otherwise no redraw is
            // requested.
            if (bitmap == null) {
                requestLayout()
                invalidate()
            }
        }

    var status: AvatarStatus = AvatarStatus.Offline
        set(value) {
            field = value
            statusPaint.color = value.resolveColor(context)
            invalidate()
        }

    var showStatus = false
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    var base64Bitmap: String? = null
        @OptIn(ExperimentalEncodingApi::class)
        set(value) {
            // Returning early on an equal string avoids decoding again and resetting bitmap.
            if (field == value) return
            field = value
            bitmap = if (value != null) {
                // Malformed Base64 throws and is caught, and bytes that are not an image make
                // decodeByteArray return null. Either way bitmap becomes null and the initials
                // show.
                try {
                    val bitmapBytes = Base64.decode(value)
                    BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.size)
                } catch (ex: Exception) {
                    null
                }
            } else {
                null
            }
        }

    /**
     * These start at zero because the view has no size while it is being constructed. onMeasure
     * sets radius and bounds, along with statusBounds and ringRadius.
     */
    private var radius = min(width, height).toFloat()
    private val bounds = RectF(0f, 0f, right.toFloat(), bottom.toFloat())
    private val statusBounds = RectF()
    private val textBounds = Rect()
    private var ringRadius = 0f

    var bitmap: Bitmap? = null
        set(value) {
            field = value
            bitmapShader = value?.let {
                BitmapShader(
                    it,
                    Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP
                )
            }
            // Relayout lets onMeasure rescale the new bitmap to the diameter. That rescale assigns
            // bitmap again and runs this setter once more, which stops once the height matches.
            requestLayout()
            invalidate()
        }

    var textColor: Int = Color.WHITE
        set(value) {
            field = value
            textPaint.color = value
            invalidate()
        }

    var circleColor: Int = Color.LTGRAY
        set(value) {
            field = value
            circlePaint.color = value
            invalidate()
        }

    private val bitmapPaint: Paint = Paint().apply { isAntiAlias = true }

    private val circlePaint: Paint = Paint().apply {
        isAntiAlias = true
        color = circleColor
    }

    private val textPaint: TextPaint = TextPaint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        typeface = Typeface.DEFAULT_BOLD
        color = textColor
    }

    private val statusPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = AvatarStatus.Offline.resolveColor(context)
    }

    private val cutoutPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = Color.TRANSPARENT
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private var bitmapShader: BitmapShader? = null

    init {
        // A software layer gives the view its own buffer, so the CLEAR cutout paint erases only
        // this view's pixels, leaving them transparent.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // This block follows every paint declaration, so any property the applier sets through a
        // setter finds the paints already built.
        context.withTypedArray(attrs, ResourceIds.AVATAR_ATTRS, AvatarAttributeApplier(this))
    }

    override fun onDraw(canvas: Canvas) {
        val shader = bitmapShader
        if (shader != null) {
            bitmapPaint.shader = shader
            canvas.drawRoundRect(bounds, radius, radius, bitmapPaint)
        } else {
            canvas.drawRoundRect(bounds, radius, radius, circlePaint)

            if (username.isNotBlank()) {
                textPaint.getTextBounds(username, 0, username.length, textBounds)
                // getTextBounds measures from the baseline, so subtracting the text's own center
                // centers the glyphs. For example, bounds from -30 to 0 put the baseline 15 px
                // below the circle's center.
                canvas.drawText(
                    username,
                    bounds.centerX(),
                    bounds.centerY() - textBounds.centerY().toFloat(),
                    textPaint
                )
            }
        }

        if (showStatus) {
            // The wider clearing circle goes first and the dot is drawn over it, leaving a
            // transparent gap of cutoutThickness around the dot.
            canvas.drawCircle(
                statusBounds.centerX(),
                statusBounds.centerY(),
                ringRadius + cutoutThickness,
                cutoutPaint
            )
            canvas.drawCircle(
                statusBounds.centerX(),
                statusBounds.centerY(),
                ringRadius,
                statusPaint
            )
        }
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        val desiredWidth = suggestedMinimumWidth + paddingLeft + paddingRight
        val desiredHeight = suggestedMinimumHeight + paddingTop + paddingBottom

        val resolvedWidth = resolveSize(desiredWidth, widthMeasureSpec)
        val resolvedHeight = resolveSize(desiredHeight, heightMeasureSpec)

        // The circle is sized from the smaller resolved side and anchored at the top-left,
        // ignoring padding, so any extra width or height stays empty on the right or bottom.
        radius = min(resolvedWidth, resolvedHeight) / 2f
        val diameter = radius * 2
        bounds.set(0f, 0f, diameter, diameter)

        // For a 100 px diameter, the dot radius is about 14.64 and statusBounds spans 70.72 to 100
        // on both axes. This centers the dot at 85.36, so it touches the right and bottom edges of
        // the square.
        ringRadius = diameter * 0.14639997f
        statusBounds.set(diameter * 0.8536f - ringRadius, diameter * 0.8536f - ringRadius, diameter, diameter)

        textPaint.textSize = diameter * textSizeFraction

        bitmap?.let {
            // Only the height is compared with the diameter. A zero size skips scaling, since
            // createScaledBitmap rejects zero dimensions.
            if (diameter.toInt() > 0 && it.height != diameter.toInt()) {
                bitmap = Bitmap.createScaledBitmap(it, diameter.toInt(), diameter.toInt(), true)
            }
        }

        setMeasuredDimension(resolvedWidth, resolvedHeight)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        val avatarState = state as? AvatarSavedState
        // When the state is an AvatarSavedState, its nested superclass state goes to super; any
        // other state is passed through untouched.
        super.onRestoreInstanceState(avatarState?.parcelable ?: state)
        avatarState?.let {
            cutoutThickness = it.cutoutThickness
            textSizeFraction = it.textSizeFraction
            username = it.username
            status = it.status
            showStatus = it.showStatus
            bitmap = it.bitmap
            textColor = it.textColor
            circleColor = it.circleColor
        }
    }

    override fun onSaveInstanceState(): Parcelable = AvatarSavedState(
        super.onSaveInstanceState(),
        cutoutThickness,
        textSizeFraction,
        username,
        status,
        showStatus,
        bitmap,
        textColor,
        circleColor,
    )
}
