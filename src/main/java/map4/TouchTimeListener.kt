/*
 * Stamps the owner's lastTouchMillis on every touch and returns false so the map view still
 * handles the gesture.
 */
package map4

import android.view.MotionEvent
import android.view.View

internal class TouchTimeListener(private val owner: MapFollowController) : View.OnTouchListener {

    override fun onTouch(@Suppress("UNUSED_PARAMETER") v: View?, @Suppress("UNUSED_PARAMETER") event: MotionEvent?): Boolean {
        owner.lastTouchMillis = System.currentTimeMillis()
        return false
    }
}
