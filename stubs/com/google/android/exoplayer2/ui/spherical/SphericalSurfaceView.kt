package com.google.android.exoplayer2.ui.spherical

import android.graphics.SurfaceTexture
import android.view.Surface

/**
 * Stand-in for ExoPlayer 2's SphericalSurfaceView (ExoPlayer 2 cannot be had here): only the
 * surface fields SphericalViewRunnable releases and the listener it tells.
 */
class SphericalSurfaceView {
    var surface: Surface? = null
    var surfaceTexture: SurfaceTexture? = null
    var surfaceListener: SurfaceListener? = null

    interface SurfaceListener {
        fun surfaceChanged(surface: Surface?)
    }
}
