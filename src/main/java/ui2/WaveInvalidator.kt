/*
 * Callback that invalidates the wave view, scheduling a redraw, on each event.
 */
package ui2

import com.norvivex.flex.common.view.AudioInputWaveView

class WaveInvalidator(
    val view: AudioInputWaveView
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) = view.invalidate()
}
