/*
 * Applies drag, pinch zoom and two-finger rotation to the touched view. Whenever a pointer goes
 * down or up, it stores a baseline: the current gesture snapshot plus the view's translation,
 * rotation and scale. Each move builds a fresh snapshot and sets the view's properties to baseline
 * plus change since that snapshot. Changes therefore never add up from move to move. Drag needs
 * one pointer at both ends; zoom and rotation need two.
 */
package app.profile.avatar

import android.view.MotionEvent
import android.view.View

class AvatarTouchListener : View.OnTouchListener {
    /**
     * Baseline view values taken at the last pointer change; startScale is read from scaleX and
     * later applied to both axes.
     */
    private var startTranslationX = 0f
    private var startTranslationY = 0f
    private var startRotation = 0f
    private var startScale = 1f

    private var gestureState: AvatarGesture = AvatarGesture.IdleGesture

    private fun saveViewState(view: View) {
        startTranslationX = view.translationX
        startTranslationY = view.translationY
        startRotation = view.rotation
        startScale = view.scaleX
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (view == null || event == null) return false

        when (event.actionMasked) {

            // A change in pointer count restarts the baseline, so the transform continues from
            // where the view is now instead of jumping.
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_POINTER_DOWN,
            MotionEvent.ACTION_POINTER_UP -> {
                gestureState = AvatarGesture.from(event, view)
                saveViewState(view)
            }

            MotionEvent.ACTION_UP -> {
                gestureState = AvatarGesture.IdleGesture
                saveViewState(view)
                // This listener consumes the whole touch, so it calls performClick on release to
                // keep click handling and accessibility working.
                view.performClick()
            }

            MotionEvent.ACTION_CANCEL -> {
                gestureState = AvatarGesture.IdleGesture
                saveViewState(view)
            }

            MotionEvent.ACTION_MOVE -> {
                val current = AvatarGesture.from(event, view)
                val previous = gestureState

                // Перемещение
                val move =
                    if (previous is AvatarGesture.SinglePointerGesture &&
                        current is AvatarGesture.SinglePointerGesture
                    ) {
                        // Raw coordinates are screen based, so moving the view does not shift
                        // them. Example: start translationX 10 and a finger moving from 100 to 130
                        // give translationX 40.
                        Pair(
                            current.x - previous.x,
                            current.y - previous.y
                        )
                    } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q &&
                        previous is AvatarGesture.TwoPointerGesture &&
                        current is AvatarGesture.TwoPointerGesture
                    ) {
                        // Two-finger panning follows the midpoint and only runs on Android Q and
                        // later.
                        Pair(
                            current.midX - previous.midX,
                            current.midY - previous.midY
                        )
                    } else {
                        null
                    }

                move?.let { (dx, dy) ->
                    view.translationX = startTranslationX + dx
                    view.translationY = startTranslationY + dy
                }

                // Зум
                val scale =
                    if (previous is AvatarGesture.TwoPointerGesture &&
                        current is AvatarGesture.TwoPointerGesture
                    ) {
                        // Ratio of the current spread to the starting spread: 200 to 300 pixels
                        // with startScale 1.5 gives 2.25.
                        current.pinchDistance() / previous.pinchDistance()
                    } else {
                        null
                    }

                scale?.let {
                    view.scaleX = startScale * it
                    view.scaleY = startScale * it
                }

                // Поворот
                val rotation =
                    if (previous is AvatarGesture.TwoPointerGesture &&
                        current is AvatarGesture.TwoPointerGesture
                    ) {
                        // Change in the angle of the line between the fingers, in degrees: 30 to
                        // 75 with startRotation 10 gives 55.
                        current.rotationAngle() - previous.rotationAngle()
                    } else {
                        null
                    }

                rotation?.let {
                    view.rotation = startRotation + it
                }
            }
        }

        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this listener.
        return true
    }
}
