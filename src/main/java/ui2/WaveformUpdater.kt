/*
 * On each tick while the view is visible, pushes the current amplitude into the view's sample
 * queue and trims or zero-pads it to sampleCount. It then rebuilds the view's fill and stroke
 * paths as a sine wave whose local height follows the samples. It changes the view's
 * amplitudeUpdated flag, samples and both paths, but never invalidates the view itself.
 */
package ui2

import android.view.View
import com.norvivex.flex.common.view.AudioInputWaveView
import kotlin.math.PI

class WaveformUpdater(
    val view: com.norvivex.flex.common.view.AudioInputWaveView,
) : (Long) -> Unit {
    override fun invoke(longValue: Long) {
        view.apply {
            if (visibility == View.VISIBLE) {
                // without a fresh value since the last tick the amplitude decays by half
                if (!amplitudeUpdated) currentAmplitude /= 2
                // The flag is cleared so the next tick halves the amplitude unless a fresh value
                // sets it again; for example, 80 becomes 40, then 20.
                amplitudeUpdated = false
                samples.offer(currentAmplitude)
                // poll drops the oldest samples from the head until exactly sampleCount remain; a
                // sampleCount of 0 leaves the queue unbounded.
                while (sampleCount > 0 && samples.size > sampleCount) {
                    samples.poll()
                }
                while (sampleCount > 0 && samples.size < sampleCount) {
                    samples.offer(0)
                }
                // A sampleCount of 0, or a width narrower than sampleCount, gives 0, which stops
                // the drawing.
                val interval = if (sampleCount == 0) 0 else width / sampleCount
                if (interval == 0) return@apply
                fillPath.reset()
                strokePath.reset()
                val hHalf = height.toFloat() / 2
                fillPath.moveTo(0f, 0f)
                fillPath.lineTo(0f, hHalf)
                strokePath.moveTo(width.toFloat(), 0f)
                strokePath.lineTo(width.toFloat(), hHalf)
                // Reversed so index 0 is the newest sample, drawn near x = 0 in the fill and near
                // the right edge in the stroke.
                val data = samples.reversed().toList()
                // sine wave whose height follows the sample under each x position
                (0 - interval until width + interval step 8).forEach {
                    // An amplitude of 100 gives a peak offset of half the view height. The index
                    // is clamped, so x below 0 or past the last sample reuses the end samples.
                    val sample = data[(it / interval).coerceIn(0, data.size - 1)].toFloat() / 200 * height
                    // One full sine period fits in each interval, so every sample spans one wave.
                    val yPos = hHalf + Math.sin(it * 2 * PI / interval) * sample
                    fillPath.lineTo(it.toFloat(), yPos.toFloat())
                    // The stroke mirrors the fill left to right and is shifted up by offset.
                    strokePath.lineTo(width - it.toFloat(), yPos.toFloat() - offset)
                }
                // Returning through the top corners makes the fill cover the area between the top
                // edge and the curve.
                fillPath.lineTo(width.toFloat(), hHalf)
                fillPath.lineTo(width.toFloat(), 0f)
                fillPath.lineTo(0f, 0f)
                fillPath.close()
                strokePath.lineTo(0f, hHalf)
                strokePath.lineTo(0f, 0f)
                strokePath.lineTo(width.toFloat(), 0f)
                strokePath.close()
            }
        }
    }
}
