/*
 * Unpacks the animator's current value as a latitude and longitude pair and passes both to the
 * callback; a value that is not a Pair is skipped.
 */
package map.animation

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener

class AnimatorStepListener(
  private val onStep: (stepLat: Double, stepLon: Double) -> Unit,
) : AnimatorUpdateListener {

  override fun onAnimationUpdate(animation: ValueAnimator) {
    val valueFractional = animation.animatedValue as? Pair<Double, Double>
    valueFractional?.let { value ->
      val currentLat = value.first
      val currentLon = value.second
      onStep(currentLat, currentLon)
    }
  }
}
