/*
 * Feeds each animation frame's Float value into the compass view's vertical translation, so the
 * animator must produce Float values.
 */
package app.map5

import android.animation.ValueAnimator
import com.norvivex.flex.features.map.common.view.mapbox.CompassView

class CompassAnimationListener(private val compassView: CompassView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        compassView.translationY = value
    }
}
