/*
 * Moves a point between two coordinates over 500 ms with ease-in-out, sending each interpolated
 * pair to the caller's callback.
 */
package map.animation

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator

class PointAnimator {

  private val evaluator: TypeEvaluator<Pair<Double, Double>> = PairEvaluator()
  private val durationMs: Long = 500
  private var animator: ValueAnimator? = null

  fun animateTo(fromLat: Double, fromLon: Double, toLat: Double, toLon: Double, onStep: (Double, Double) -> Unit) {
    // Cancelling first stops the previous animation, so an old callback does not keep receiving
    // steps alongside the new one.
    if (animator?.isStarted == true) animator?.cancel()
    // Produce a ValueAnimator and attach our Evaluator to it
    animator = ValueAnimator.ofObject(
      evaluator,
      (fromLat to fromLon),
      (toLat to toLon)
    ).setDuration(durationMs).apply {
      interpolator = AccelerateDecelerateInterpolator()
      addUpdateListener(AnimatorStepListener(onStep))
      start()
    }
  }

}
