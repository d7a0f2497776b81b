/*
 * Turns a MotionEvent into one of three gesture snapshots, chosen by pointer count: idle, one
 * pointer or two pointers. The touch listener compares these snapshots against each other, so
 * positions are read in screen coordinates rather than view-local ones. The two-pointer snapshot
 * pairs the first pointer with the last one. From that pair it derives their midpoint, the angle
 * of the line between them and the length of that line.
 */
package app.profile.avatar

import android.graphics.Matrix
import android.os.Build
import android.view.MotionEvent
import android.view.View
import kotlin.math.atan2
import kotlin.math.sqrt

sealed interface AvatarGesture {

    object IdleGesture : AvatarGesture
    class SinglePointerGesture(event: MotionEvent) : AvatarGesture {
        val x = event.rawX
        val y = event.rawY
    }

    class TwoPointerGesture(event: MotionEvent, view: View) : AvatarGesture {
        val startX0 = event.rawX
        val startY0 = event.rawY

        val currentX1: Float
        val currentY1: Float

        val midX: Float
        val midY: Float

        init {
            val pointerIndex1 = event.pointerCount - 1

            // Before Android Q there is no per-pointer raw position. The pointer's view-local
            // position is instead mapped through the view's rotation and scale about its pivot,
            // then shifted by the view's left and top offsets.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                currentX1 = event.getRawX(pointerIndex1)
                currentY1 = event.getRawY(pointerIndex1)
            } else {
                val matrix = Matrix().apply {
                    postRotate(view.rotation, view.pivotX, view.pivotY)
                    postScale(view.scaleX, view.scaleY, view.pivotX, view.pivotY)
                    postTranslate(view.left.toFloat(), view.top.toFloat())
                }

                val fallbackPoints = floatArrayOf(
                    event.getX(pointerIndex1),
                    event.getY(pointerIndex1)
                )
                matrix.mapPoints(fallbackPoints)

                currentX1 = fallbackPoints[0]
                currentY1 = fallbackPoints[1]
            }

            // Midpoint of the two pointers: x positions of 100 and 300 give 200.
            midX = (startX0 + currentX1) / 2f
            midY = (startY0 + currentY1) / 2f
        }

        /**
         * Angle of the line from the first pointer to the last, in degrees within (-180, 180];
         * equal x and y offsets of 30 give 45.
         */
        fun rotationAngle(): Float {
            // радианы в градусы
            return atan2(
                (currentY1 - startY0).toDouble(),
                (currentX1 - startX0).toDouble()
            ).toFloat() * 57.29577f
        }

        /**
         * Straight-line distance between the two pointers; offsets of 30 and 40 give 50.
         */
        fun pinchDistance(): Float {
            val dx = currentX1 - startX0
            val dy = currentY1 - startY0
            return sqrt((dx * dx + dy * dy))
        }
    }

    companion object {
        const val NONE = 0

        fun from(event: MotionEvent, view: View) = when (event.pointerCount) {
            NONE -> IdleGesture
            1 -> SinglePointerGesture(event)
            else -> TwoPointerGesture(event, view)
        }
    }
}
