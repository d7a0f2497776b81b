/*
 * Draws an audio input level as a wave made of two filled paths that refresh on a timer while the
 * view is visible. The constructor turns the XML attributes into a tick period, bar geometry and
 * paint colours. Becoming visible clears the samples and starts an Rx interval that counts on the
 * computation scheduler and delivers each count on the main thread. Each delivered tick hands its
 * count to WaveformUpdater and then invalidates, so onDraw paints the paths. Becoming hidden or
 * being detached disposes the interval.
 */
package com.norvivex.flex.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import ui2.WaveformUpdater
import android.util.AttributeSet
import android.view.View
import app.schedule.AndroidSchedulers
import com.norvivex.flex.novatek.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import res.attrs.AttrIds
import java.util.ArrayDeque
import java.util.concurrent.TimeUnit

class AudioInputWaveView(context: Context?, attrs: AttributeSet?)
    :View(context, attrs, 0) {

    companion object {
        private val DEFAULT_MAIN_COLOR = Color.parseColor("#22000000")
        private val DEFAULT_SECONDARY_COLOR = Color.parseColor("#22000000")

        /** The input level before any sample has arrived. */
        const val DEFAULT_VALUE = 0
    }


    private var running = false
    private var updateSubscription: Disposable? = null
    /**
     * Tick period of the update interval. It is set once in init, and a new value only takes
     * effect when the next VISIBLE change builds a new subscription.
     */
    private var sampleIntervalMillisecs = 125L
    private var barWidth: Int = 5
    private var barSpacing: Int = 5
    /**
     * Cleared on every switch to VISIBLE, so the wave always starts from empty.
     */
    var samples = ArrayDeque<Int>()

    /**
     * Latest input level (0..100) and whether it arrived since the last tick; WaveformUpdater
     * halves a level that was not refreshed.
     */
    var currentAmplitude: Int = 0
    var amplitudeUpdated: Boolean = false

    /** How many samples fit across the view: one per bar and its spacing. */
    val sampleCount: Int
        get() = width / (barWidth + barSpacing)

    /** The two wave paths as WaveformUpdater fills them; the stroke is raised by [offset]. */
    val fillPath: Path
        get() = mainWavePath
    val strokePath: Path
        get() = secondaryWavePath
    val offset: Float
        get() = barSpacing.toFloat()
    private var mainWavePath = Path()
    private var secondaryWavePath = Path()
    private var mainWavePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = DEFAULT_MAIN_COLOR
    }
    private var secondaryWavePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = DEFAULT_SECONDARY_COLOR
    }
    /**
     * Incremented in the map step on the interval's thread and read on the main thread. It is
     * never reset, so the count carries on across visibility changes.
     */
    @Volatile
    private var sampleCounter: Int = 0

    init {
        context?.apply {
            context.theme.obtainStyledAttributes(
                    attrs,
                    AttrIds.AUDIO_INPUT_WAVE_VIEW_ATTRS,
                    0,
                    0
            ).apply {
                try {
                    // waveSamplesPerSecond is a rate per second: the default 8 gives 1000 / 8 =
                    // 125 ms, and integer division truncates, so 3 gives 333 ms.
                    sampleIntervalMillisecs = 1000L / getInteger(R.styleable.AudioInputWaveView_waveSamplesPerSecond, 8)
                    // Floors the period at 64 ms. For example, 20 samples per second gives 50 ms,
                    // which is raised to 64, so any rate of 16 or more ticks every 64 ms.
                    if (sampleIntervalMillisecs < 64) sampleIntervalMillisecs = 64
                    barWidth = getInteger(R.styleable.AudioInputWaveView_waveBarWidth, 5)
                    barSpacing = getInteger(R.styleable.AudioInputWaveView_waveBarSpacing, 5)
                    mainWavePaint.color = getColor(R.styleable.AudioInputWaveView_waveMainColor, DEFAULT_MAIN_COLOR)
                    secondaryWavePaint.color = getColor(R.styleable.AudioInputWaveView_waveSecondaryColor, DEFAULT_SECONDARY_COLOR)
                } finally {
                    // Recycling in finally returns the TypedArray even if a read throws.
                    recycle()
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Stops ticks from calling invalidate once the view has left the window.
        updateSubscription?.dispose()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // The main path is drawn first, so the secondary path paints over it where they overlap.
        canvas.drawPath(mainWavePath, mainWavePaint)
        canvas.drawPath(secondaryWavePath, secondaryWavePaint)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        when(visibility) {
            VISIBLE -> {
                samples.clear()
                invalidate()
                // Disposing the old interval first keeps repeated VISIBLE callbacks from running
                // several intervals at once.
                updateSubscription?.dispose()
                // The zero initial delay makes the first tick fire at once. Because map runs
                // before filter, ticks dropped while this view itself is not VISIBLE still advance
                // sampleCounter.
                updateSubscription = Observable
                        .interval(0, sampleIntervalMillisecs, TimeUnit.MILLISECONDS)
                        .map { sampleCounter++ }
                        .filter{ this.visibility == View.VISIBLE }
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe( { WaveformUpdater(this)(it.toLong()); invalidate() }, { it.printStackTrace() } )
            }
            else -> {
                // INVISIBLE and GONE both stop the ticks.
                updateSubscription?.dispose()
            }
        }
    }
}
