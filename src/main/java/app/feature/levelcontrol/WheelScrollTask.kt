/*
 * A Runnable whose behaviour depends on kind. For kind 0 it repeatedly checks whether the wheel's
 * scroll has stopped, then snaps it to the nearest item row through an up or down task. Any other
 * kind tears down a camera session while holding that session's lock.
 */
package app.feature.levelcontrol

import common.camera.model.UsbCameraFeature
import com.norvivex.flex.features.map.common.view.mapbox.levelcontrols.WheelView
import app.analytics.Logger2

// kind 0 settles a WheelView scroll; any other kind destroys a USB camera session
class WheelScrollTask(val target: Any, val kind: Int): Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val wheel = (target as WheelView)
                val scrollY = wheel.scrollY
                // An unchanged scrollY since the last check means scrolling has stopped and the
                // position can be settled.
                if (wheel.initialY - scrollY == 0) {
                    val itemHeight = wheel.itemHeight
                    // With itemHeight 40 and initialY 130, index is 3 and remainder 10. With
                    // remainder 0 the wheel is already on a row.
                    val remainder = wheel.initialY % itemHeight
                    val index = wheel.initialY / itemHeight
                    if (remainder == 0) {
                        wheel.selectedIndex = wheel.offset + index
                        wheel.notifySelected()
                    }
                    else if (remainder > itemHeight / 2) {
                        wheel.post(WheelScrollDownTask(wheel, remainder, index))
                    }
                    else {
                        wheel.post(WheelScrollUpTask(wheel, remainder, index))
                    }
                }
                else {
                    // Still moving: record the new position and re-check after scrollCheckDelay,
                    // repeating until two readings match.
                    wheel.initialY = wheel.scrollY
                    wheel.postDelayed(wheel.scrollerTask, wheel.scrollCheckDelay)
                }
            }
            else -> {
                val session = target as UsbCameraFeature.CameraSession
                synchronized(session.lock) {
                    // Clearing cameraOpened afterwards makes a second run a no-op. previewing is
                    // cleared before destroy is called.
                    if (session.cameraOpened) {
                        session.previewing = false
                        session.camera?.destroy()
                        session.cameraOpened = false
                        Logger2.info("UsbCameraFeature", "<=cameraDestroy")
                    }
                }
            }
        }
    }
}
