package com.google.android.exoplayer2.ui.spherical

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.Surface

/**
 * Stand-in for ExoPlayer 2's SphericalSurfaceView (ExoPlayer 2 cannot be had here): a GL surface
 * view with only the surface fields SphericalViewRunnable releases and the listener it tells.
 */
class SphericalSurfaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GLSurfaceView(context, attrs) {
    var surface: Surface? = null
    var surfaceTexture: SurfaceTexture? = null
    var surfaceListener: SurfaceListener? = null

    interface SurfaceListener {
        fun surfaceChanged(surface: Surface?)
    }
}
