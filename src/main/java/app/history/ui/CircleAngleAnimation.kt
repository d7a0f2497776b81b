/*
 * Animates a CircleView's angle from its value at construction up to 360, setting the angle and
 * requesting layout on every frame.
 */
package app.history.ui

import android.view.animation.Animation
import android.view.animation.Transformation
import com.norvivex.flex.features.history_list.view.CircleView

class CircleAngleAnimation(private val circle: CircleView) : Animation() {
    private val endAngle: Float
    private val startAngle: Float

    init {
        // The start angle is read only once, here, so any later change to circle.angle does not
        // affect the animation.
        val toRadians = circle.angle
        this.startAngle = toRadians
        this.endAngle = 360.0f
    }

    protected override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
        // This is a linear blend. For example, a start of 90 with interpolatedTime 0.5 gives 90 +
        // 270 × 0.5 = 225.
        val value = startAngle + ((endAngle - startAngle) * interpolatedTime)
        circle.angle = value
        circle.requestLayout()
    }
}
