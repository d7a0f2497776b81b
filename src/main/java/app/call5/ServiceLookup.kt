package app.call5

import app.videocall.VideoCallView
import com.mapbox.mapboxsdk.utils.d_2

/**
 * Looks up the registered VideoCallView service and may return null.
 */
private object ServiceLookup : Function0<Any?> {
    override fun invoke(): Any? = d_2.c(VideoCallView::class.java)
}
