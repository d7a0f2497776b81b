/*
 * Returns true for an event only while the wave view's visibility is VISIBLE.
 */
package ui2

import android.view.View
import com.norvivex.flex.common.view.AudioInputWaveView

class WaveVisibilityPredicate(
    val view: AudioInputWaveView
) : (Unit) -> Boolean {
    override fun invoke(unit: Unit) = view.visibility == View.VISIBLE
}
