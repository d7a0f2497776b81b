/*
 * Runnable that does one of two jobs chosen by kind: 0 tears down the surface of a
 * SphericalSurfaceView, and any other value finishes a postponed PTT stop on a PttManagerImpl.
 */
package com.google.android.exoplayer2.ui.spherical

import app.analytics.Logger2
import app.ptt4.PttManagerImpl

class SphericalViewRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as SphericalSurfaceView).let { view ->
                if (view.surface != null) {
                    // The listener is told the surface is gone before the texture and surface are
                    // released, so it stops using them first.
                    view.surfaceListener?.surfaceChanged(null)
                    val surfaceTexture = view.surfaceTexture
                    val surface = view.surface
                    surfaceTexture?.release()
                    surface?.release()
                    // Clearing both fields makes a later run see a null surface and do nothing.
                    view.surfaceTexture = null
                    view.surface = null
                }
            }

            else -> (target as PttManagerImpl).let { manager ->
                if (manager.checkBridgePtt) {
                    Logger2.debug("d", "=checkBridgePtt POSTPONED stop")
                    // Clearing the flag means the postponed stop is handled once;
                    // sendPttRequest(false) goes out only if the current channel is still talking.
                    manager.checkBridgePtt = false
                    if (manager.currentChannelTalking) {
                        manager.sendPttRequest(false)
                    }
                }
            }
        }
    }
}
