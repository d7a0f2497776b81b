/*
 * Renders an alarm clock face: a ConstraintLayout that inflates its own child layout and reads
 * styled attributes once, in init, for the time pattern, placeholder, backgrounds, text autosizing
 * and four guideline fractions. setActive swaps the background and shows or hides the time text.
 * setTime writes a formatted time only while the view is active, so callers need setActive(true)
 * first. Becoming active shows whatever text the view last held.
 */
package com.norvivex.flex.features.yellow_alarm

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.ui.support.hide
import app.ui.support.show
import app.ui.support.withTypedArray as getStyledAttributes
import com.norvivex.flex.novatek.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import res.attrs.AttrIds

@SuppressLint("RestrictedApi")
class AlarmClockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The GMT zone keeps the local offset out, so 3725 seconds becomes 01:02:05. HH wraps at a
     * day, so 90000 seconds shows 01:00:00.
     */
    var timeFormat = SimpleDateFormat("HH:mm:ss", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("GMT") }
    /**
     * These public values are read later, so reassigning one takes effect at the next setTime or
     * the next change of setActive.
     */
    var placeholderText = context.getString(R.string.yellow_initialize)
    var activeBackground = R.drawable.ic_yellow_alarm_active
    var inactiveBackground = R.drawable.ic_yellow_alarm_inactive
    /**
     * Starts false to match the inactive background set in init. The text's first visibility comes
     * from the layout file.
     */
    private var active = false
    val root: ConstraintLayout
    val timeText: AppCompatTextView

    companion object {
        const val DEFAULT_INDEX = 0
    }

    init {
        // These defaults apply only if the attribute block doesn't assign them. The block's size
        // fallbacks are 200dp converted to pixels, not 200 raw pixels.
        var textMaxWidth = 200f
        var textMaxHeight = 200f
        var autoSizeTextStep = 2f
        var autoSizeTextMin = 12f
        var autoSizeTextMax = 60f
        var textTopPct = 0.35f
        var textBottomPct = 0.75f
        var textStartPct = 0.2f
        var textEndPct = 0.8f

        var textColor = Color.WHITE

        // The numbers are indices into the styleable attribute array
        context.getStyledAttributes(attrs, AttrIds.ALARM_CLOCK_VIEW_ATTRS) {
            textColor = getColor(9, Color.WHITE)

            timeFormat = SimpleDateFormat(
                getString(4) ?: "HH:mm:ss",
                Locale.US
            ).also { formatter ->
                formatter.timeZone = TimeZone.getTimeZone("GMT")
            }
            placeholderText = getString(8)
                ?: context.getString(R.string.yellow_initialize)

            autoSizeTextStep = getDimension(3, 2f)
            autoSizeTextMin = getDimension(2, 12f)
            autoSizeTextMax = getDimension(1, 60f)
            textMaxWidth = getDimension(7, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200f, context.resources.displayMetrics))
            textMaxHeight = getDimension(6, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200f, context.resources.displayMetrics))

            // Fractions of the layout's size. The defaults box the text between 20% and 80% across
            // and between 35% and 75% down.
            textTopPct = getFloat(13, 0.35f)
            textBottomPct = getFloat(10, 0.75f)
            textStartPct = getFloat(12, 0.2f)
            textEndPct = getFloat(11, 0.8f)

            activeBackground = getResourceId(0, R.drawable.ic_yellow_alarm_active)
            inactiveBackground = getResourceId(5, R.drawable.ic_yellow_alarm_inactive)
        }

        // Adds the layout's views as children, so every findViewById below depends on this call.
        // Each !! throws if an id is absent.
        inflate(context, R.layout.view_alarm_clock, this)

        // root is the inflated child, not this view, so the size caps and backgrounds go on that
        // child.
        this.root = findViewById(R.id.clAlarmClockRoot)!!
        root.apply {
            // The size limits are already resolved to pixels. Autosize values, by
            // contrast, are treated as sp.
            maxHeight = textMaxHeight.roundToInt()
            maxWidth = textMaxWidth.roundToInt()
            setBackgroundResource(inactiveBackground)
        }

        this.timeText = findViewById(R.id.tvAlarmClockText)!!
        timeText.apply {
            setTextColor(textColor)
            // With the defaults 12, 60 and 2, the text picks from 12, 14, … 60 sp. A step under
            // 0.5 rounds to 0, which this call rejects with IllegalArgumentException.
            setAutoSizeTextTypeUniformWithConfiguration(
                autoSizeTextMin.roundToInt(),
                autoSizeTextMax.roundToInt(),
                autoSizeTextStep.roundToInt(),
                TypedValue.COMPLEX_UNIT_SP
            )
        }

        findViewById<Guideline>(R.id.glTextTop)!!.setGuidelinePercent(textTopPct)
        findViewById<Guideline>(R.id.glTextStart)!!.setGuidelinePercent(textStartPct)
        findViewById<Guideline>(R.id.glTextBottom)!!.setGuidelinePercent(textBottomPct)
        findViewById<Guideline>(R.id.glTextEnd)!!.setGuidelinePercent(textEndPct)
    }

    /**
     * Does nothing when the state is unchanged, so repeated calls reload no drawable and cause no
     * redraw.
     */
    fun setActive(active: Boolean) {
        if (this.active != active) {
            this.active = active
            if (active) {
                root.setBackgroundResource(activeBackground)
                timeText.show()
            } else {
                root.setBackgroundResource(inactiveBackground)
                timeText.hide()
            }
            invalidate()
        }
    }

    /**
     * ts is in seconds. Zero or negative shows the placeholder rather than 00:00:00.
     */
    fun setTime(ts: Long) {
        if (active) {
            timeText.text =
                if (ts > 0) timeFormat.format(Date(TimeUnit.SECONDS.toMillis(ts)))
                else placeholderText
        }
    }

}
